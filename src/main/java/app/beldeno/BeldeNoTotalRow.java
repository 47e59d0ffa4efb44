/*
 * Shows a total row made of a resolved title and an amount formatted as yen. Groupie's bind casts
 * to the binding that initializeViewBinding builds for getLayout's layout, and passes it to
 * bindRow, which fills both text views using the row view's context. The amount is an int fixed at
 * construction, so showing a different total needs a new row.
 */
package app.beldeno;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.BeldeNoTotalBinding;

import app.flow2.CurrencyFormatter;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class BeldeNoTotalRow extends BindableItem {
    private final int amount;
    private final TextResource title;

    public BeldeNoTotalRow(TextResource textResource, int amount) {
        Intrinsics.checkNotNullParameter(textResource, "title");
        this.title = textResource;
        this.amount = amount;
    }

    @Override
    protected BeldeNoTotalBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        BeldeNoTotalBinding binding = BeldeNoTotalBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_route_result_charge_total;
    }

    public void bindRow(BeldeNoTotalBinding beldeNoTotalBinding, int position) {
        Intrinsics.checkNotNullParameter(beldeNoTotalBinding, "viewBinding");
        TextView textView = beldeNoTotalBinding.totalTitle;
        TextResource textResource = this.title;
        Context context = beldeNoTotalBinding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
        textView.setText(textResource.resolve(context));
        // The amount goes through CurrencyFormatter.formatCurrency and then into the R.string.yen
        // format argument; unlike EtcDetailRow, zero or a negative amount is still shown as a
        // number.
        beldeNoTotalBinding.totalCharge.setText(beldeNoTotalBinding.getRoot().getContext().getString(R.string.yen, new Object[]{CurrencyFormatter.formatCurrency(this.amount)}));
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        bindRow((BeldeNoTotalBinding) viewBinding, position);
    }
}
