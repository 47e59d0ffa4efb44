/*
 * Shows route sets as groups and their patterns as children in an expandable list, reading both
 * directly from the list passed to the constructor. Each group row shows left and right visit
 * names, with an up or down arrow that follows the expanded state. Each child row shows start and
 * end visit names, with a second arrow style that marks the selected child. The selection is a
 * pair of group and child indexes, set by setSelection and reset to -1 by clearSelection.
 * bindChildView compares that pair with each child's position.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.RalsaVanPatternValue;
import biz.sysazo.fleet.value.RalsaVanSetValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

/**
 * 指定経路リストアダプタ
 */
public class RalsaVanListAdapter extends BaseExpandableListAdapter {

    /**
     * Group row holder, created once per inflated group row and stored as its tag.
     */
    static class ParentViewHolder {

        @InjectView(R.id.designated_route_set_left)
        TextView mRalsaVanSetLeft;

        @InjectView(R.id.designated_route_set_right)
        TextView mRalsaVanSetRight;

        ParentViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Child row holder. setChildArrow depends on it being stored as the child row's tag.
     */
    static class ChildViewHolder {

        @InjectView(R.id.designated_route_pattern_left)
        TextView mRalsaVanPatternLeft;

        @InjectView(R.id.designated_route_pattern_right)
        TextView mRalsaVanPatternRight;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private LayoutInflater inflater;

    private List <RalsaVanSetValue> routeSets;

    private Context context;

    /**
     * Group index of the selected child, or -1 for none. A child shows the selected arrow only
     * when both this and selectedChild match its position.
     */
    private int selectedGroup;

    private int selectedChild;

    public RalsaVanListAdapter(Context context, List<RalsaVanSetValue> routeSets) {
        this.inflater = LayoutInflater.from(context);
        this.routeSets = routeSets;
        this.context = context;
        // Starts with no selection, so no child row shows the selected arrow until setSelection is
        // called.
        clearSelection();
    }

    private View createGroupView(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.list_item_designated_route_set, parent, false);
        view.setTag(new ParentViewHolder(view));
        return view;
    }

    private View createChildView(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.list_item_designated_route_pattern, parent, false);
        view.setTag(new ChildViewHolder(view));
        return view;
    }

    private void bindGroupView(View view, RalsaVanSetValue routeSetValue, int groupPosition, boolean isExpanded) {
        ParentViewHolder holder = (ParentViewHolder) view.getTag();

        // 出発地と目的地
        String routeSetLeft = routeSetValue.getLeftVisitResponse().getVisitNameText();
        String routeSetRight = routeSetValue.getRightVisitResponse().getVisitNameText();
        holder.mRalsaVanSetLeft.setText(routeSetLeft);
        holder.mRalsaVanSetRight.setText(routeSetRight);
        // The arrow points up for an expanded group and down for a collapsed one. It is set on
        // every bind because a recycled group row keeps its old drawable.
        Drawable drawable = this.context.getResources().getDrawable(isExpanded ? R.drawable.compare_space_toggle_arrow_up :
                R.drawable.compare_space_toggle_arrow_down);
        holder.mRalsaVanSetRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void bindChildView(View view, RalsaVanPatternValue routePatternValue, int groupPosition, int childPosition) {
        ChildViewHolder holder = (ChildViewHolder) view.getTag();

        // 出発地と目的地
        String routePatternLeft = routePatternValue.getStartVisitResponse().getVisitNameText();
        String routePatternRight = routePatternValue.getEndVisitResponse().getVisitNameText();
        holder.mRalsaVanPatternLeft.setText(routePatternLeft);
        holder.mRalsaVanPatternRight.setText(routePatternRight);
        // Both indexes must match: a selection of (2, 0) marks only the first child of the third
        // group.
        setChildArrow(view, (this.selectedGroup == groupPosition) && (this.selectedChild == childPosition));
    }

    /**
     * 指定経路ルート矢印設定
     * @param view 子の行ビュー
     * @param isSelected 選択状態
     */
    public void setChildArrow(View view, boolean isSelected) {
        // A null view returns without changing anything.
        if (null == view) {
            return;
        }
        // The view must be a child row made by createChildView, because its tag is cast to
        // ChildViewHolder.
        ChildViewHolder holder = (ChildViewHolder) view.getTag();
        Drawable drawable = context.getResources().getDrawable(
                isSelected ? R.drawable.compare_space_toggle_arrow_up2 :
                    R.drawable.compare_space_toggle_arrow_down2);
        holder.mRalsaVanPatternRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        this.notifyDataSetChanged();
    }

    /**
     * 選択情報クリア
     */
    public void clearSelection() {
        // -1 matches no position, so no child is drawn as selected.
        selectedGroup = -1;
        selectedChild = -1;
    }

    @Override
    public RalsaVanPatternValue getChild(int groupPosition, int childPosition) {
        // Each element of getRalsaVanList is cast to RalsaVanPatternValue, and an index out of
        // range throws from List.get.
        RalsaVanSetValue routeSetValue = this.routeSets.get(groupPosition);
        RalsaVanPatternValue routePatternValue =
                (RalsaVanPatternValue) routeSetValue.getRalsaVanList().get(childPosition);
        return routePatternValue;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. With hasStableIds returning false, the list does not
        // rely on them.
        return childPosition;
    }

    @Override
    public View getChildView(
            int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        RalsaVanPatternValue ralsaVanPatternValue = getChild(groupPosition, childPosition);

        if (null == view) {
            view = createChildView(parent);
        }
        bindChildView(view, ralsaVanPatternValue, groupPosition, childPosition);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null route set list counts as no groups and no children.
        return this.routeSets != null ?
                this.routeSets.get(groupPosition).getRalsaVanList().size() : 0;
    }

    @Override
    public RalsaVanSetValue getGroup(int groupPosition) {
        return this.routeSets.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.routeSets != null ? this.routeSets.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        RalsaVanSetValue ralsaVanSetValue = getGroup(groupPosition);

        if (null == view) {
            view = createGroupView(parent);
        }
        bindGroupView(view, ralsaVanSetValue, groupPosition, isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list reports clicks on all patterns.
        return true;
    }

    /**
     * 選択状態を事前設定
     * @param group 展開されたグループ
     * @param child 選択状態とする子
     */
    public void setSelection(int group, int child) {
        this.selectedGroup = group;
        this.selectedChild = child;
    }

}
