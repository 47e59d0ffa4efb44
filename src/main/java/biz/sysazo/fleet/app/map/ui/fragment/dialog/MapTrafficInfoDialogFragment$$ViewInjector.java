/*
 * Binds the view with id traffic_info_dialog to the fragment's field and makes a debounced click
 * on it call dismissDialog; reset only clears the field.
 */
package biz.sysazo.fleet.app.map.ui.fragment.dialog;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MapTrafficInfoDialogFragment$$ViewInjector<T extends MapTrafficInfoDialogFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One required lookup serves both the field and the click method, so the layout must
        // contain that id.
        target.mTrafficInfoDialog = (View) finder.findRequiredView(source, R.id.traffic_info_dialog, "field 'mTrafficInfoDialog' and method 'dismissDialog'");
        target.mTrafficInfoDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mTrafficInfoDialog = null;
    }
}
