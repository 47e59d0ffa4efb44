/*
 * A list row that shows one fixed title string in the date item layout. Groupie takes the layout
 * from getLayout, makes the binding through initializeViewBinding, then calls bind, which hands
 * off to bindTitle to set the text.
 */
package app.search;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.PeltaRiaDateItemBinding;
import biz.sysazo.fleet.R;
import com.xwray.groupie.viewbinding.BindableItem;
import kotlin.jvm.internal.Intrinsics;

public final class MatterDateItem extends BindableItem {
    private final String title;

    public MatterDateItem(String title) {
        // A null title throws here, so bindTitle can set the text without a check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public void bindTitle(PeltaRiaDateItemBinding peltaRiaDateItemBinding, int position) {
        Intrinsics.checkNotNullParameter(peltaRiaDateItemBinding, "viewBinding");
        peltaRiaDateItemBinding.dateTitle.setText(this.title);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    protected PeltaRiaDateItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PeltaRiaDateItemBinding bind = PeltaRiaDateItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_spot_search_more_matter_date;
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        // The cast holds because Groupie passes back the binding that initializeViewBinding made
        // for this item.
        bindTitle((PeltaRiaDateItemBinding) viewBinding, position);
    }
}
