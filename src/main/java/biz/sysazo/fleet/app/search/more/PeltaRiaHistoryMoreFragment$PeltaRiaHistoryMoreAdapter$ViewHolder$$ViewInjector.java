/*
 * Fills the three row views of PeltaRiaHistoryMoreFragment's ViewHolder from a row layout by id;
 * findRequiredView fails with the quoted field name when an id is missing, and castView casts each
 * view to its field's type.
 */
package biz.sysazo.fleet.app.search.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class PeltaRiaHistoryMoreFragment$PeltaRiaHistoryMoreAdapter$ViewHolder$$ViewInjector<T extends PeltaRiaHistoryMoreFragment.PeltaRiaHistoryMoreAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mImageView = finder.castView(finder.findRequiredView(source, R.id.spot_search_list_item_image, "field 'mImageView'"), R.id.spot_search_list_item_image, "field 'mImageView'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.spot_search_list_item_title, "field 'mTitleTextView'"), R.id.spot_search_list_item_title, "field 'mTitleTextView'");
        target.mSubTitleTextView = finder.castView(finder.findRequiredView(source, R.id.spot_search_list_item_sub_title, "field 'mSubTitleTextView'"), R.id.spot_search_list_item_sub_title, "field 'mSubTitleTextView'");
    }

    /**
     * Drops the view references so the holder no longer keeps the row views.
     */
    @Override public void reset(T target) {
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mSubTitleTextView = null;
    }
}
