/*
 * Shows address candidates in a RecyclerView list whose items are diffed by
 * ZalviRenAddressListDiffCallback. Each row is bound through ZalviRenAddressListViewHolder, and a
 * tap hands the tapped Address to the click function passed to the constructor.
 */
package app.search.zalviren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.address.Address;
import app.ui.binding.ZalviRenAddressItemBinding;

import kotlin.jvm.functions.Function1;

/**
 * 住所候補リスト表示用Adapter
 */
public final class ZalviRenAddressListAdapter extends ListAdapter {

	@NonNull
	private final Function1 clickListener;

	public ZalviRenAddressListAdapter(@NonNull Function1 itemClickListener) {
		super(ZalviRenAddressListDiffCallback.instance);

		this.clickListener = itemClickListener;
	}

	/**
	 * At click time, the item is read with the holder's current adapter position.
	 */
	private static final void onItemClick$bindItem(final ZalviRenAddressListAdapter this$0, final int position, final View it) {
		Function1 listener = this$0.clickListener;
		// The position comes from the click handler rather than from bind time, so the item
		// reflects the list as it is when tapped.
		Object item = this$0.getItem(position);

		listener.invoke(item);
	}

	public void bindItem(ZalviRenAddressListViewHolder holder, int position) {
		// A new listener replaces the old one on every bind. NO_POSITION, for example on a row
		// whose item was just removed, is skipped so getItem is never called with it.
		holder.itemView.setOnClickListener(view -> {
			int current = holder.getAdapterPosition();
			if (current != RecyclerView.NO_POSITION) {
				onItemClick$bindItem(this, current, view);
			}
		});
		Object item = this.getItem(position);
		holder.bind((Address) item);
	}

	@NonNull
	@Override
	public ZalviRenAddressListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		ZalviRenAddressItemBinding binding = ZalviRenAddressItemBinding.inflate(inflater, parent, false);

		return new ZalviRenAddressListViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		this.bindItem((ZalviRenAddressListViewHolder) holder, position);
	}
}
