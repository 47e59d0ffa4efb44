/*
 * Binds the two buttons of the driving-limit dialog's inflated layout to the fragment's fields and
 * routes their clicks to its handler methods; reset clears those fields again.
 */
package biz.sysazo.fleet.app.dialog;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LimitedWhileDrivingDialogFragment$$ViewInjector<T extends LimitedWhileDrivingDialogFragment>
        implements ButterKnife.Injector<T> {
    /**
     * Each button is looked up in source, cast into its target field, and then given a debouncing
     * click listener. The quoted description is the text Butter Knife reports when a required id
     * cannot be found or cast.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.limited_while_driving_dialog_no_driver_button, "field 'mNonDriverButton' and method 'onClickNoDriverButton'");
        target.mNonDriverButton = finder.castView(view, R.id.limited_while_driving_dialog_no_driver_button, "field 'mNonDriverButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickNoDriverButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.limited_while_driving_dialog_go_to_map_button, "field 'mGoToMapButton' and method 'onClickGoToMapButton'");
        target.mGoToMapButton = finder.castView(view, R.id.limited_while_driving_dialog_go_to_map_button, "field 'mGoToMapButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickGoToMapButton(p0);
            }
        });
    }

    /**
     * Only the button references are dropped; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.mNonDriverButton = null;
        target.mGoToMapButton = null;
    }
}
