/*
 * Shows one heading row in a Groupie list from a TextResource given at construction. Groupie calls
 * the generic bind, which casts the binding and hands it to bindRow. bindRow resolves the stored
 * TextResource against the row view's context and sets the result on the title text. The binding
 * comes from initializeViewBinding for the layout named by getLayout, so the cast in bind holds as
 * long as those two stay matched.
 */
package app.beldeno;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.RouteResultChargeTitleBinding;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class BeldeNoTitleRow extends BindableItem {
    private final TextResource title;

    public BeldeNoTitleRow(TextResource textResource) {
        Intrinsics.checkNotNullParameter(textResource, "title");
        this.title = textResource;
    }

    @Override
    protected RouteResultChargeTitleBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RouteResultChargeTitleBinding binding = RouteResultChargeTitleBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_route_result_charge_detail_title;
    }

    public void bindRow(RouteResultChargeTitleBinding routeResultChargeTitleBinding, int position) {
        Intrinsics.checkNotNullParameter(routeResultChargeTitleBinding, "viewBinding");
        TextView textView = routeResultChargeTitleBinding.chargeTitleText;
        TextResource textResource = this.title;
        Context context = routeResultChargeTitleBinding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
        // The text is resolved at bind time rather than in the constructor, because a context is
        // only reachable through the bound view.
        textView.setText(textResource.resolve(context));
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        bindRow((RouteResultChargeTitleBinding) viewBinding, position);
    }
}
