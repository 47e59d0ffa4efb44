/*
 * Feeds an expandable list in which each group is a tractor and its children are that tractor's
 * trailers, read from the groups list by casting. Row views are inflated once, tagged with a
 * ButterKnife view holder and rebound when reused. The selected child is kept as a group and child
 * position pair, set by setSelection and cleared to -1 and -1 by resetSelection, and it decides
 * which right-hand drawable a trailer row shows. Group rows show an up or down arrow that follows
 * their expansion state.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.GroupedTractorValue;
import biz.sysazo.fleet.value.GroupedTrailerValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

/**
 * 指定経路検索の車種を変更可能ダイアログのリストコンポーネントのアダプター<br/>
 */
public class SelectCarTypeListAdapter extends BaseExpandableListAdapter {

    /** グループ */
    private List groups;
    /** インフレータ */
    private LayoutInflater inflater;
    /** コンテキスト */
    private Context context;

    // 選択されている項目
    private int selectedGroup;
    /**
     * A value of -1 marks no selection, and since positions start at 0 it never matches a real
     * row.
     */
    private int selectedChild;

    /**
     * コンストラクタ<br/>
     * @param context コンテキスト
     * @param tractorList グループ
     */
    public SelectCarTypeListAdapter(final Context context, final List tractorList) {
        this.inflater = LayoutInflater.from(context);
        this.groups = tractorList;
        this.context = context;

        // No row starts out selected.
        resetSelection();
    }

    /**
     * トレーラー用ビューのバインド
     * @param view 　ビュー
     * @param trailer グループ
     * @param groupPosition グループ用ポジション
     * @param childPosition 子用ポジション
     */
    private void bindChild(final View view, final GroupedTrailerValue trailer, final int groupPosition, final int childPosition) {
        final ChildViewHolder holder = (ChildViewHolder) view.getTag();

        // TextUtils.isEmpty treats null as empty, so a null or empty name falls back to the
        // placeholder string.
        String trailerName = TextUtils.isEmpty(trailer.getTrailerName()) ?
                context.getString(R.string.designated_route_car_type_list_trailer_name_empty) : trailer.getTrailerName();

        holder.mTrailerName.setText(trailerName);

        // Both positions must match: a selection of group 1, child 2 marks only that row, not
        // child 2 of any other group.
        boolean isSelectedChild = (selectedGroup == groupPosition) && (selectedChild == childPosition);
        updateChildArrow(view, isSelectedChild);
    }

    /**
     * トラクター用ビューのバインド
     * @param view ビュー
     * @param tractor グループ
     * @param groupPosition グループ用ポジション
     * @param isExpanded 展開中か
     */
    private void bindGroup(final View view, final GroupedTractorValue tractor, final int groupPosition, final boolean isExpanded) {
        final ParentViewHolder holder = (ParentViewHolder) view.getTag();
        holder.mTractorName.setText(tractor.getTractorName());

        // The arrow follows the isExpanded flag passed in by the list and is set as the right-hand
        // compound drawable.
        final Drawable expandView = context.getResources().getDrawable(
                (isExpanded ? R.drawable.compare_space_toggle_arrow_up : R.drawable.compare_space_toggle_arrow_down));
        holder.mTractorName.setCompoundDrawablesWithIntrinsicBounds(null, null, expandView, null);
    }

    /**
     * 子コンポーネントのビュー
     * @param parent 親
     * @return View
     */
    private View createChildView(final ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent's layout params apply while the list
        // itself attaches the row.
        final View view = inflater.inflate(R.layout.list_item_trailer, parent, false);
        final ChildViewHolder holder = new ChildViewHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * 親コンポーネントのビュー
     * @param parent 親
     * @return View
     */
    private View createGroupView(final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.list_item_tractor, parent, false);
        final ParentViewHolder holder = new ParentViewHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * 子コンポーネントの表示を選択中に合わせて更新する
     * @param view 子コンポーネントのView
     * @param isSelectedChild 選択状態か
     */
    public void updateChildArrow(final View view, final boolean isSelectedChild) {
        // A null view is ignored, so a caller may pass a row that is not on screen.
        if (view == null) {
            return;
        }

        final ChildViewHolder holder = (ChildViewHolder) view.getTag();
        final Drawable highlightView = context.getResources().getDrawable(
                isSelectedChild ? 2131231130 : 2131231131);
        // The drawable chosen from the selected flag replaces the right-hand compound drawable,
        // and the other sides are cleared.
        holder.mTrailerName.setCompoundDrawablesWithIntrinsicBounds(null, null, highlightView, null);

        notifyDataSetChanged();
    }

    /**
     * 選択項目をリセットする
     */
    public void resetSelection() {
        this.selectedGroup = -1;
        this.selectedChild = -1;
    }

    // ------------------------------------------
    // インターフェースの実装
    // ------------------------------------------
    @Override
    public GroupedTrailerValue getChild(final int groupPosition, final int childPosition) {
        // Needs every group to be a GroupedTractorValue whose trailer list holds
        // GroupedTrailerValue items; anything else makes a cast throw.
        return (GroupedTrailerValue) ((GroupedTractorValue) (groups.get(groupPosition))).getTrailerList().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // IDs are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
            final ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildView(parent);
        }

        final GroupedTrailerValue trailer = getChild(groupPosition, childPosition);
        bindChild(convertView, trailer, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null group list counts as empty; getGroupCount does the same.
        return (groups != null) ? ((GroupedTractorValue) (groups.get(groupPosition))).getTrailerList().size() : 0;
    }

    @Override
    public int getGroupCount() {
        return (groups != null) ? groups.size() : 0;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView(parent);
        }

        final GroupedTractorValue tractor = getGroup(groupPosition);
        bindGroup(convertView, tractor, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public GroupedTractorValue getGroup(final int groupPosition) {
        return (GroupedTractorValue) groups.get(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        // The IDs are positions, so they change whenever the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    /**
     * 選択項目をセットする
     * @param groupPosition グループ用ポジション
     * @param childPosition 子用ポジション
     */
    public void setSelection(final int groupPosition, final int childPosition) {
        // Only stores the pair and does not refresh anything; rows show the new state when they
        // are next bound.
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;
    }

    // ------------------------------------------
    // ViewHolder
    // ------------------------------------------
    /**
     * 子コンポーネント用ホルダー<br/>
     */
    static class ChildViewHolder {

        @InjectView(R.id.trailer_name)
        TextView mTrailerName;

        /**
         * コンストラクタ
         * @param view 子コンポーネントのView
         */
        ChildViewHolder(final View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 親コンポーネント用ホルダー<br/>
     */
    static class ParentViewHolder {

        @InjectView(R.id.tractor_name)
        TextView mTractorName;

        /**
         * コンストラクタ
         * @param view 親コンポーネントのView
         */
        ParentViewHolder(final View view) {
            ButterKnife.inject(this, view);
        }
    }
}
