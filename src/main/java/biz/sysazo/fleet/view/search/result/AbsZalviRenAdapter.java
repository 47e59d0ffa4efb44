/*
 * Base ArrayAdapter for search result lists: subclasses inflate and bind rows, while this class
 * keeps paging, route mode and the route-button click path. Each row's route button carries its
 * bound value as a view tag, and the shared click listener reads that tag and forwards it to the
 * registered SpotClickListener. Route mode is read only when a subclass first creates a row view,
 * so set it before the list renders.
 */
package biz.sysazo.fleet.view.search.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import java.util.Collection;
import java.util.List;

public abstract class AbsZalviRenAdapter extends ArrayAdapter {

    public interface SpotClickListener {
        void onSpotSelected(AbsSpotDetailValue value);
    }

    protected final LayoutInflater inflater;
    private SpotClickListener listener = null;
    /**
     * Starts at 1 and only grows: each addAll of 15 or more items adds one, so after two full
     * batches it is 3, while a batch of 14 leaves it unchanged.
     */
    private int page = 1;
    private boolean routeMode;

    public AbsZalviRenAdapter(Context context, List objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public void addAll(Collection collection) {
        // Null or empty input is ignored entirely, leaving both the list contents and the page
        // unchanged.
        if (collection != null && !collection.isEmpty()) {
            // a full page of results means another page may follow
            if (collection.size() >= 15) {
                page++;
            }
            super.addAll(collection);
        }
    }

    public int getPage() {
        return page;
    }

    public abstract String getTypeCode();

    public boolean isRouteMode() {
        return routeMode;
    }

    public void setRouteMode(boolean routeMode) {
        this.routeMode = routeMode;
    }

    public void setListener(SpotClickListener listener) {
        this.listener = listener;
    }

    /**
     * 検索結果アイテムの基底ViewHolderクラス
     */
    static class ViewHolder {
        @Optional
        @InjectView(R.id.spot_result_list_item_spot_address)
        TextView mSpotAddress;
        @InjectView(R.id.spot_result_list_item_spot_name)
        TextView mSpotName;
        @Optional
        @InjectView(R.id.spot_result_list_item_route_set_button)
        Button mRouteSetButton;

        /**
         * ButterKnife looks up the injector for the holder's runtime class, so subclass holders
         * get their extra fields filled through this same call.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * スポット詳細選択リスナー
     */
    protected final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is whatever value a bind method last set on the button; a null tag or an
            // unset listener makes the click do nothing.
            AbsSpotDetailValue value = (AbsSpotDetailValue) v.getTag();
            if (listener != null && value != null) {
                listener.onSpotSelected(value);
            }
        }
    };
}
