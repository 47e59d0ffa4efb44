/*
 * Feeds an adapter view such as a ListView with rows for a list of matter items. Each row is
 * inflated from a fixed layout or reused from a recycled view, and is then bound. The name line
 * shows the item's matter id, and the description line shows text chosen by the list type given at
 * construction. Row ids are plain positions.
 */
package app.dialog7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import app.matter.description.MatterMenuType;

import app.ui.binding.ScheduleIxroVikBinding;

import app.matter.menu.IxroVikListItemUiModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class IxroVikAdapter extends BaseAdapter {

    private final MatterMenuType ixroVikListType;

    private final List matterList;

    public IxroVikAdapter(MatterMenuType detailItem, List list) {
        Intrinsics.checkNotNullParameter(detailItem, "ixroVikListType");
        Intrinsics.checkNotNullParameter(list, "matterList");
        this.ixroVikListType = detailItem;
        this.matterList = list;
    }

    @Override
    public int getCount() {
        return this.matterList.size();
    }

    @Override
    public IxroVikListItemUiModel getItem(int position) {
        // Every element must be a IxroVikListItemUiModel. Any other type throws
        // ClassCastException here.
        return (IxroVikListItemUiModel) this.matterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when the list changes.
        // hasStableIds keeps its BaseAdapter default of false.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // A recycled row is reused as it is and only rebound, so every row handed back must have
        // come from createView's layout.
        if (view == null) {
            view = createView(viewGroup);
        }
        bindView(view, getItem(position));
        return view;
    }

    private final View createView(ViewGroup viewGroup) {
        // The parent is passed so the row gets its layout parameters, but attachToRoot is false
        // because the adapter view adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_schedule_merged_matter, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…ed_matter, parent, false)");
        return inflate;
    }

    private final void bindView(View view, IxroVikListItemUiModel ixroVikListItemUiModel) {
        // bind finds the child views inside the given row, and throws if the row was not inflated
        // from this layout.
        ScheduleIxroVikBinding bind = ScheduleIxroVikBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        TextView textView = bind.name;
        textView.setText(ixroVikListItemUiModel.getMatterId());
        TextView descriptionText = bind.description;
        // The description depends on ixroVikListType, so the same item can show different
        // text under different list types. The source must return a TextResource.
        Object resolved = this.ixroVikListType.getDescriptionSource().invoke(ixroVikListItemUiModel);
        TextResource textResource = (TextResource) resolved;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        descriptionText.setText(textResource.resolve(context));
    }
}
