/*
 * Binds one search-history entry into a list row: the title and the resolved subtitle come from a
 * PeltaRiaHistoryContentUiModel built from the entry, the row background follows the highlighted
 * flag, and a tap passes the entry to the click listener. getLayout and initializeViewBinding must
 * stay matched, since bind casts the generic binding to
 * ListItemSpotSearchHistoryMoreContentBinding.
 */
package app.peltaria.more;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import dravivo.PeltaRiaHistoryContentUiModel;
import app.text.TextResource;
import app.ui.binding.ListItemPeltaRiaHistoryBinding;
import app.ui.binding.ListItemSpotSearchHistoryMoreContentBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

import fenmetia.SearchHistory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaHistoryAdapter extends BindableItem {

    private final SearchHistory searchHistory;
    private final boolean highlighted;
    /**
     * Receives the SearchHistory of the tapped row; its return value is ignored.
     */
    private final Function1 clickListener;

    public PeltaRiaHistoryAdapter(SearchHistory searchHistory, boolean highlighted, Function1 clickListener) {
        Intrinsics.checkNotNullParameter(searchHistory, "searchHistory");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.searchHistory = searchHistory;
        this.highlighted = highlighted;
        this.clickListener = clickListener;
    }

    @Override
    protected ListItemSpotSearchHistoryMoreContentBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ListItemSpotSearchHistoryMoreContentBinding bind = ListItemSpotSearchHistoryMoreContentBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_spot_search_history_more_content;
    }

    public void bindItem(ListItemSpotSearchHistoryMoreContentBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // The UI model is rebuilt on every bind rather than cached.
        PeltaRiaHistoryContentUiModel factory = PeltaRiaHistoryContentUiModel.factory.create(searchHistory);
        ListItemPeltaRiaHistoryBinding listItemPeltaRiaHistoryBinding = viewBinding.container;

        TextView textView = listItemPeltaRiaHistoryBinding.titleText;
        textView.setText(factory.getTitle());

        TextView subtitleText = listItemPeltaRiaHistoryBinding.subTitleText;
        TextResource subtitle = factory.getSubtitle();
        // The subtitle is a text resource, so it is resolved against the row's own context at bind
        // time.
        Context context = listItemPeltaRiaHistoryBinding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "root.context");
        subtitleText.setText(subtitle.resolve(context));

        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (this.highlighted) {
            viewBinding.getRoot().setBackgroundResource(2131231199);
        } else {
            viewBinding.getRoot().setBackgroundResource(2131231200);
        }

        // A new listener replaces any one left by an earlier bind of a recycled row.
        viewBinding.getRoot().setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            clickListener.invoke(this.searchHistory);
        });
    }

    @Override
    public void bind(ViewBinding viewBinding, int position) {
        // The cast relies on initializeViewBinding having produced this binding type.
        bindItem((ListItemSpotSearchHistoryMoreContentBinding) viewBinding, position);
    }
}
