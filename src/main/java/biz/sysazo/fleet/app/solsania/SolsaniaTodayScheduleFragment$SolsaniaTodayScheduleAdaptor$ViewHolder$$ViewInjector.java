/*
 * Binds the four views of a today-schedule list row into a ViewHolder by resource id, casting each
 * to its field's type; reset clears them again.
 */
package biz.sysazo.fleet.app.solsania;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class SolsaniaTodayScheduleFragment$SolsaniaTodayScheduleAdaptor$ViewHolder$$ViewInjector<T extends SolsaniaTodayScheduleFragment.SolsaniaTodayScheduleAdaptor.ViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * The string arguments name the target field in the error raised when a view is missing or has
     * the wrong type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing, so list_item_solsania_today_schedule must
        // keep all four ids.
        view = finder.findRequiredView(source, R.id.solsania_today_schedule_order, "field 'mOrderTextView'");
        // castView converts the found view to the field's declared type, an ImageView or a
        // TextView.
        target.mOrderTextView = finder.castView(view, R.id.solsania_today_schedule_order, "field 'mOrderTextView'");
        view = finder.findRequiredView(source, R.id.solsania_today_schedule_name, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.solsania_today_schedule_name, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.solsania_today_schedule_time, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.solsania_today_schedule_time, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.solsania_today_schedule_imageView, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.solsania_today_schedule_imageView, "field 'mImageView'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields lets the holder drop its references to the row views.
        target.mOrderTextView = null;
        target.mNameTextView = null;
        target.mTimeTextView = null;
        target.mImageView = null;
    }
}
