/*
 * Binds the result-list fragment's back button and list view from the inflated root through
 * ButterKnife's Finder, attaches the button's click handler, and clears both references again in
 * reset.
 */
package biz.sysazo.fleet.app.planning.codescan;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CodeScanRegisterMatterResultListFragment$$ViewInjector<T extends CodeScanRegisterMatterResultListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backToCodeScanButton, "field 'mBackToCodeScanButton' and method 'backToCodeScanButtonClick'");
        target.mBackToCodeScanButton = finder.castView(view, R.id.backToCodeScanButton, "field 'mBackToCodeScanButton'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls backToCodeScanButtonClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backToCodeScanButtonClick();
            }
        });
        target.mCodeScanResultList = finder.castView(finder.findRequiredView(source, R.id.codeScanResultList, "field 'mCodeScanResultList'"), R.id.codeScanResultList, "field 'mCodeScanResultList'");
    }

    /**
     * Nulling both fields lets the fragment drop its references to views that belong to a
     * destroyed layout.
     */
    @Override public void reset(T target) {
        target.mBackToCodeScanButton = null;
        target.mCodeScanResultList = null;
    }
}
