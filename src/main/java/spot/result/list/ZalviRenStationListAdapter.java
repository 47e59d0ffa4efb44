/*
 * Binds Station rows into item views and reports clicks to a caller-supplied Function1. Submitted
 * lists are diffed with the shared ZalviRenStationDiffCallback. Each bind sets a new click
 * listener that looks up the station by the holder's adapter position at click time, not by the
 * position it was bound at.
 */
package spot.result.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.station.Station;
import app.ui.binding.ZalviRenStationItemBinding;

import kotlin.jvm.functions.Function1;

/**
 * Station rows diffed with ZalviRenStationDiffCallback. A row click hands its Station to
 * itemClickListener.m.
 */
public final class ZalviRenStationListAdapter extends ListAdapter<Station, ZalviRenStationViewHolder> {
    /**
     * Invoked with the clicked Station. Its return value is ignored.
     */
    private final Function1 itemClickListener;

    public ZalviRenStationListAdapter(Function1 itemClickListener) {
        super(ZalviRenStationDiffCallback.INSTANCE);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ZalviRenStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        ZalviRenStationItemBinding binding = ZalviRenStationItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ZalviRenStationViewHolder viewHolder = new ZalviRenStationViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZalviRenStationViewHolder holder, int position) {
        // アイテムをクリックしたらコールバックで通知
        holder.itemView.setOnClickListener(view -> {
            // The station is read at click time, using the holder's current adapter position.
            int current = holder.getAdapterPosition();
            // The holder reports NO_POSITION when it is no longer tied to an adapter item, for
            // example while being removed. The click is then dropped.
            if (current != RecyclerView.NO_POSITION) {
                Station station = getItem(current);
                itemClickListener.invoke(station);
            }
        });
        // Each bind only sets the name text; see ZalviRenStationViewHolder.bind.
        Station item = getItem(position);
        holder.bind(item);
    }
}
