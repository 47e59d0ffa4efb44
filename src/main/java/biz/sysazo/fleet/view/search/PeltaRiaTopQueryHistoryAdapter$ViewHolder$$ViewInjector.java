/*
 * Fills a row's ViewHolder for ButterKnife. inject looks up each of the three required child views
 * by resource id, casts it and stores it in the matching holder field. reset sets those fields
 * back to null. The quoted field names in each call label the field in the message raised when a
 * lookup or cast fails.
 */
package biz.sysazo.fleet.view.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class PeltaRiaTopQueryHistoryAdapter$ViewHolder$$ViewInjector<T extends PeltaRiaTopQueryHistoryAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and cast before the next one, so a layout without any of these
        // ids stops the binding at that field.
        view = finder.findRequiredView(source, R.id.spot_search_list_item_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.spot_search_list_item_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.spot_search_list_item_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.spot_search_list_item_title, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.spot_search_list_item_sub_title, "field 'mSubTitleTextView'");
        target.mSubTitleTextView =
            finder.castView(view, R.id.spot_search_list_item_sub_title, "field 'mSubTitleTextView'");
    }

    @Override
    public void reset(T target) {
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mSubTitleTextView = null;
    }
}
