/*
 * Binds AppOpinionFragment's layout views to its fields and wires three click handlers, in
 * ButterKnife's injector form. inject looks up each view by id in source, casts it to the field's
 * type and stores it on the target. The send button, genre row and item row get debounced click
 * listeners that call back into the target. reset later drops the five field references.
 */
package biz.sysazo.fleet.app.menu.appopinion;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.widget.ImeExtractedTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AppOpinionFragment$$ViewInjector<T extends AppOpinionFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The text argument only names the field or method
        // in the error that findRequiredView raises when the id is missing from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.app_opinion_company_name, "field 'mAppOpinionCompanyName'");
        target.mAppOpinionCompanyName = finder.castView(view, R.id.app_opinion_company_name, "field 'mAppOpinionCompanyName'");
        view = finder.findRequiredView(source, R.id.app_opinion_select_genre_text, "field 'mAppOpinionGenreText'");
        target.mAppOpinionGenreText = finder.castView(view, R.id.app_opinion_select_genre_text, "field 'mAppOpinionGenreText'");
        view = finder.findRequiredView(source, R.id.app_opinion_select_item_text, "field 'mAppOpinionItemText'");
        target.mAppOpinionItemText = finder.castView(view, R.id.app_opinion_select_item_text, "field 'mAppOpinionItemText'");
        view = finder.findRequiredView(source, R.id.app_opinion_edit_text, "field 'mAppOpinionEditText'");
        target.mAppOpinionEditText = finder.castView(view, R.id.app_opinion_edit_text, "field 'mAppOpinionEditText'");
        // The send button is both a field and a click target, so a single lookup serves both, and
        // its description names both.
        view = finder.findRequiredView(source, R.id.app_opinion_send_btn, "field 'mAppOpinionSendBtn' and method 'handleClickAppOpinionSendBtn'");
        target.mAppOpinionSendBtn = finder.castView(view, R.id.app_opinion_send_btn, "field 'mAppOpinionSendBtn'");
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double
        // tap does not run the send handler twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // castParam casts the clicked view to Button for the handler's parameter.
                        // The two numbers are argument positions used only in its error message.
                        target.handleClickAppOpinionSendBtn(
                                finder.<Button>castParam(p0, "doClick", 0, "handleClickAppOpinionSendBtn",
                                        0));
                    }
                }
        );
        // The genre and item rows are looked up only to attach listeners; no field keeps them.
        view = finder.findRequiredView(source, R.id.app_opinion_select_genre_view, "method 'handleAppOpinionSelectGenreViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.handleAppOpinionSelectGenreViewClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.app_opinion_select_item_view, "method 'handleAppOpinionSelectItemViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.handleAppOpinionSelectItemViewClick();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        target.mAppOpinionCompanyName = null;
        target.mAppOpinionGenreText = null;
        target.mAppOpinionItemText = null;
        target.mAppOpinionEditText = null;
        target.mAppOpinionSendBtn = null;
    }
}
