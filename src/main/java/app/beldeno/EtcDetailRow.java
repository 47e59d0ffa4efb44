/*
 * Shows one toll charge line: a label for the detail's toll type and its charge in yen. bind casts
 * the Groupie binding and delegates to bindRow. bindRow looks the toll type code up through
 * TollDiscountType.lookup for the label text and chooses the amount text from the charge.
 */
package app.beldeno;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.ChargeDetailBinding;

import app.flow2.CurrencyFormatter;

import kotlin.jvm.internal.Intrinsics;

import app.route.summary.EtcDetailItem;

import app.toll.discount.TollDiscountType;

public final class EtcDetailRow extends BindableItem {
    private final EtcDetailItem detail;

    public EtcDetailRow(EtcDetailItem detail) {
        Intrinsics.checkNotNullParameter(detail, "eTCDetail");
        this.detail = detail;
    }

    @Override
    protected ChargeDetailBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ChargeDetailBinding binding = ChargeDetailBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_route_result_charge_detail_row;
    }

    public void bindRow(ChargeDetailBinding chargeDetailBinding, int position) {
        Intrinsics.checkNotNullParameter(chargeDetailBinding, "viewBinding");
        chargeDetailBinding.chargeName.setText(TollDiscountType.lookup.fromCode(this.detail.getTollType()).getLabel());
        // Only a positive charge is shown as a yen amount. For example, 1200 gives the yen format
        // of the formatted 1200, while 0 or a negative charge shows the route_result_no_result
        // string instead.
        if (this.detail.getCharge() > 0) {
            chargeDetailBinding.chargeAmount.setText(chargeDetailBinding.getRoot().getContext().getString(R.string.yen, new Object[]{CurrencyFormatter.formatCurrency(this.detail.getCharge())}));
        } else {
            chargeDetailBinding.chargeAmount.setText(chargeDetailBinding.getRoot().getContext().getString(R.string.route_result_no_result));
        }
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        bindRow((ChargeDetailBinding) viewBinding, position);
    }
}
