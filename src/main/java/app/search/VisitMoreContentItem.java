/*
 * A list row that shows one visit's title and subtitle, picks a background from a highlight flag,
 * and reports taps with the visit. Groupie makes the binding through initializeViewBinding and
 * calls bind, which casts it and hands off to bindContent. The click lambda calls the stored
 * listener with this row's visit, not with the tapped view.
 */
package app.search;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.PeltaRiaMoreContentBinding;
import app.ui.binding.PeltaRiaVisitContentBinding;
import biz.sysazo.fleet.R;
import com.xwray.groupie.viewbinding.BindableItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import uistate.VisitContentUiModel;
import app.visit2.Visit;

public final class VisitMoreContentItem extends BindableItem {
    private final Function1 clickListener;
    private final boolean highlighted;
    private final Visit visit;

    public VisitMoreContentItem(Visit visit, boolean highlighted, Function1 clickListener) {
        Intrinsics.checkNotNullParameter(visit, "visit");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.visit = visit;
        this.highlighted = highlighted;
        this.clickListener = clickListener;
    }

    private static final void bindContent$notifyMoreClicked(VisitMoreContentItem visitMoreContentItem, View view) {
        Intrinsics.checkNotNullParameter(visitMoreContentItem, "this$0");
        visitMoreContentItem.clickListener.invoke(visitMoreContentItem.visit);
    }

    public void bindContent(PeltaRiaMoreContentBinding peltaRiaMoreContentBinding, int position) {
        Intrinsics.checkNotNullParameter(peltaRiaMoreContentBinding, "viewBinding");
        // Title and subtitle come from a UI model built from the visit on every bind, so the row
        // reflects the visit held by this item each time it is bound.
        VisitContentUiModel uiModel = VisitContentUiModel.Companion.fromVisit(this.visit);
        PeltaRiaVisitContentBinding peltaRiaVisitContentBinding = peltaRiaMoreContentBinding.contentBinding;
        peltaRiaVisitContentBinding.titleText.setText(uiModel.getTitle());
        peltaRiaVisitContentBinding.subTitleText.setText(uiModel.getSubtitle());
        // Both branches set a background, so a recycled view that was highlighted for another item
        // loses that look when it is rebound with false.
        if (this.highlighted) {
            peltaRiaMoreContentBinding.getRoot().setBackgroundResource(R.drawable.schedule_list_item_highlighted_background);
        } else {
            peltaRiaMoreContentBinding.getRoot().setBackgroundResource(R.drawable.schedule_list_item_background);
        }
        // A new listener replaces any earlier one on the reused root view, so taps always report
        // the visit from the latest bind.
        peltaRiaMoreContentBinding.getRoot().setOnClickListener(view -> bindContent$notifyMoreClicked(this, view));
    }

    @Override
    protected PeltaRiaMoreContentBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PeltaRiaMoreContentBinding bind = PeltaRiaMoreContentBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_spot_search_visit_more_content;
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        bindContent((PeltaRiaMoreContentBinding) viewBinding, position);
    }
}
