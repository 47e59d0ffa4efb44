/*
 * Copies views out of the inflated road regulation dialog layout into the fragment's view fields,
 * and makes a debounced click on the view with id road_regulation_dialog call dismissDialog. reset
 * clears those fields again. Every lookup is required, so the layout must contain each id, and
 * each view must have the type of its field.
 */
package biz.sysazo.fleet.app.map.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fields of MapSoldaVoDialogFragment to views inside the given source layout and
 * wires its close click. ButterKnife.inject runs it against the inflated dialog view.
 */
public class MapSoldaVoDialogFragment$$ViewInjector<T extends MapSoldaVoDialogFragment> implements ButterKnife.Injector<T> {

    /**
     * Runs once per inflated view, called from buildContentView, and afterwards every field listed
     * here is non-null. findRequiredView throws if an id is missing, and castView throws if the
     * view has another type; the quoted string names the field in that error message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mSoldaVoIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.map_road_regulation_icon, "field 'mSoldaVoIcon'"), R.id.map_road_regulation_icon, "field 'mSoldaVoIcon'");
        target.mSoldaVoName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.map_road_regulation_name, "field 'mSoldaVoName'"), R.id.map_road_regulation_name, "field 'mSoldaVoName'");
        target.mSoldaVoSource = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.map_road_regulation_source, "field 'mSoldaVoSource'"), R.id.map_road_regulation_source, "field 'mSoldaVoSource'");
        // The detail area is bound as a LinearLayout, not a TextView, so castView fails here if
        // the layout element's type no longer matches.
        target.mSoldaVoDetailInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.road_regulation_detail_info, "field 'mSoldaVoDetailInfo'"), R.id.road_regulation_detail_info, "field 'mSoldaVoDetailInfo'");
        target.mRegulatedCarType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_car_type, "field 'mRegulatedCarType'"), R.id.large_vehicle_regulation_car_type, "field 'mRegulatedCarType'");
        target.mRegulatedLength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_length, "field 'mRegulatedLength'"), R.id.large_vehicle_regulation_length, "field 'mRegulatedLength'");
        target.mRegulatedMaxLoad = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_max_load, "field 'mRegulatedMaxLoad'"), R.id.large_vehicle_regulation_max_load, "field 'mRegulatedMaxLoad'");
        target.mRegulatedDateRange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_date_range, "field 'mRegulatedDateRange'"), R.id.large_vehicle_regulation_date_range, "field 'mRegulatedDateRange'");
        target.mRegulatedWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_week, "field 'mRegulatedWeek'"), R.id.large_vehicle_regulation_week, "field 'mRegulatedWeek'");
        target.mRegulatedTimeRange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_time_range, "field 'mRegulatedTimeRange'"), R.id.large_vehicle_regulation_time_range, "field 'mRegulatedTimeRange'");
        target.mRegulatedHeight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_height, "field 'mRegulatedHeight'"), R.id.large_vehicle_regulation_height, "field 'mRegulatedHeight'");
        target.mRegulatedWidth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_width, "field 'mRegulatedWidth'"), R.id.large_vehicle_regulation_width, "field 'mRegulatedWidth'");
        target.mRegulatedWeight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.large_vehicle_regulation_weight, "field 'mRegulatedWeight'"), R.id.large_vehicle_regulation_weight, "field 'mRegulatedWeight'");
        ((View) finder.findRequiredView(source, R.id.road_regulation_dialog, "method 'dismissDialog'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores a second tap that comes before the next frame, so
            // a quick double tap calls dismissDialog once.
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can capture it; the view keeps a
                // reference to the fragment for as long as it keeps this listener.
                target.dismissDialog();
            }
        });
    }

    /**
     * Nulls the view fields but leaves the click listener on the view; after reset the fields must
     * not be used until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.mSoldaVoIcon = null;
        target.mSoldaVoName = null;
        target.mSoldaVoSource = null;
        target.mSoldaVoDetailInfo = null;
        target.mRegulatedCarType = null;
        target.mRegulatedLength = null;
        target.mRegulatedMaxLoad = null;
        target.mRegulatedDateRange = null;
        target.mRegulatedWeek = null;
        target.mRegulatedTimeRange = null;
        target.mRegulatedHeight = null;
        target.mRegulatedWidth = null;
        target.mRegulatedWeight = null;
    }
}
