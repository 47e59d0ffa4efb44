/*
 * Binds the fragment's add-visit button. inject finds the required view by id in the source, casts
 * it to Button and assigns the field, using the field name in the failure message if the view is
 * absent. reset clears the field again.
 */
package biz.sysazo.fleet.app.spotdetail.dialog;

import android.view.View;
import android.widget.Button;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class NewVisitSaveLoadingDialogFragment$$ViewInjector<T extends NewVisitSaveLoadingDialogFragment> implements ButterKnife.Injector<T> {
    public NewVisitSaveLoadingDialogFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mAddVisitButton = (Button)finder.castView((View)finder.findRequiredView(source, R.id.map_spot_to_add_visit_button, "field 'mAddVisitButton'"), R.id.map_spot_to_add_visit_button, "field 'mAddVisitButton'");
    }

    @Override
    public void reset(T target) {
        target.mAddVisitButton = null;
    }
}
