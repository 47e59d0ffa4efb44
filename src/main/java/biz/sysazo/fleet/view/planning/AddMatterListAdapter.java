/*
 * Fills planning matter rows for the CheckableMatterAdapter superclass, which receives the matters
 * plus the checked, viewState and flags lists; bindView reads checked and flags by position.
 * createView inflates a row and tags it with a ButterKnife holder. bindView then sets the
 * checkbox, shows or hides the date header, picks which matter date to show from the telvaNiaCode
 * and dateKey given at construction, and colours the status label. The detail button gets the
 * shared itemClickListener and carries the row's matter in its tag.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.MatterValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import java.util.List;

import app.matter3.AddMatterType;
import app.matter3.MatterSortOrder;
import app.util2.DateFormatUtils;

/**
 * 案件リストのアダプター.
 *
 */
public class AddMatterListAdapter extends CheckableMatterAdapter {

    /** 案件種別コード */
    private String telvaNiaCode;

    /** 案件閲覧順 **/
    private String dateKey;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public AddMatterListAdapter(Context context, List matters, String telvaNiaCode, String dateKey, List checked, List viewState, List flags) {
        // checked and flags must hold a non-null Boolean for every position that bindView is asked
        // to draw, or binding that row fails.
        super(context, matters, checked, viewState, flags);
        this.telvaNiaCode = telvaNiaCode;
        this.dateKey = dateKey;
    }

    static class ViewHolder {

        protected ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /** 案件日付 */
        @InjectView(R.id.matter_result_list_item_matter_header_date)
        @Optional
        TextView mMatterAssignDate;

        /** 案件ステータス */
        @InjectView(R.id.matter_result_list_item_matter_status_name)
        @Optional
        TextView mTelvaNiaName;

        /** 案件名 */
        @InjectView(R.id.matter_result_list_item_matter_name)
        TextView mMatterName;

        /** 拠点名 */
        @InjectView(R.id.matter_result_list_item_visit_name)
        @Optional
        TextView mVisitName;

        /** 住所 */
        @InjectView(R.id.matter_result_list_item_address)
        @Optional
        TextView mVisitAddress;

        /** 詳細ボタン */
        @InjectView(R.id.matter_result_list_item_detail_button)
        Button mVisitDetailButton;
    }

    @Override
    void bindView(View convertView, MatterValue matter, int position) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder.mVisitDetailButton != null) {
            holder.mVisitDetailButton.setOnClickListener(itemClickListener);
        }

        // The checkbox and header layout are looked up by id on each bind rather than kept in the
        // holder. The cast unboxes the entry from checked, which must be a Boolean.
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.list_matter_checkbox);
        checkBox.setChecked((Boolean) checked.get(position));

        final LinearLayout headerLayout = (LinearLayout) convertView
                .findViewById(R.id.matter_result_header_linear_layout);
        // Removes any click listener from the header layout, including one left on a recycled row.
        headerLayout.setOnClickListener(null);

        // 日付ヘッダーの表示切り替え
        if ((Boolean) flags.get(position)) {
            convertView.findViewById(R.id.matter_result_list_item_matter_header_date).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.matter_result_header_line1).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.matter_result_header_line2).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.matter_result_header_line3).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.matter_result_list_item_matter_header_date).setVisibility(View.GONE);
            convertView.findViewById(R.id.matter_result_header_line1).setVisibility(View.GONE);
            convertView.findViewById(R.id.matter_result_header_line2).setVisibility(View.GONE);
            convertView.findViewById(R.id.matter_result_header_line3).setVisibility(View.GONE);
        }

        // Only the two add-matter types set the header date; for any other telvaNiaCode the date
        // text is left as it is.
        if (AddMatterType.NOT_FINISHED_PAST_MATTER.getCode().equals(telvaNiaCode)) {
            // Each date source is parsed with its own input pattern and reformatted as yyyy/MM/dd.
            // The registration datetime carries a time, the other two are day-only, and any
            // dateKey besides the two named ones shows the assign date.
            if (MatterSortOrder.REGISTER_DATE_TIME.getCode().equals(dateKey)) {
                holder.mMatterAssignDate.setText(DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(matter.getRegisterDatetime(), "yyyyMMdd HH:mm:ss"), "yyyy/MM/dd"));
            } else if (MatterSortOrder.MATTER_PREFER_TIME.getCode().equals(dateKey)) {
                holder.mMatterAssignDate.setText(DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(matter.getMatterPreferDate(), "yyyyMMdd"), "yyyy/MM/dd"));
            } else {
                holder.mMatterAssignDate.setText(DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(matter.getMatterAssignDate(), "yyyyMMdd"), "yyyy/MM/dd"));
            }
        } else if (AddMatterType.NOT_ASSIGN_MATTER.getCode().equals(telvaNiaCode)) {
            // Unassigned matters have no assign-date branch: a registration-date key shows the
            // registration date, and any other key falls back to the preferred date.
            if (MatterSortOrder.REGISTER_DATE_TIME.getCode().equals(dateKey)) {
                holder.mMatterAssignDate.setText(DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(matter.getRegisterDatetime(), "yyyyMMdd HH:mm:ss"), "yyyy/MM/dd"));
            } else {
                holder.mMatterAssignDate.setText(DateFormatUtils.formatDateOrBlank(
                    DateFormatUtils.parseDate(matter.getMatterPreferDate(), "yyyyMMdd"), "yyyy/MM/dd"));
            }
        }

        // The name and the colour below come from the same getTelvaNiaOrDefault lookup, keyed by
        // the matter's telvaNiaId as a string.
        holder.mTelvaNiaName.setText(AppDataStore.getInstance().getTelvaNiaOrDefault(
                String.valueOf(matter.getTelvaNiaId())).getName());

        // Opaque black is the fallback. The looked-up colour gets a '#' prefix before parsing, so
        // it must be 6 or 8 hex digits, as in FF0000 for red; anything Color.parseColor rejects
        // leaves black and only prints the stack trace.
        int color = 0xFF000000;
        try {
            color = Color.parseColor("#" + AppDataStore.getInstance().getTelvaNiaOrDefault(
                    String.valueOf(matter.getTelvaNiaId())).getColor());
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        holder.mTelvaNiaName.setBackgroundColor(color);
        holder.mMatterName.setText(matter.getMatterName());

        // mVisitName, mVisitAddress, mMatterAssignDate and mTelvaNiaName are optional bindings, so
        // the row layout must contain them and getVisitValue() must be non-null for these calls to
        // succeed.
        holder.mVisitName.setText(matter.getVisitValue().getVisitNameText());
        holder.mVisitAddress.setText(matter.getVisitValue().getAddress());

        // The tag is replaced on every bind, so a recycled row's button always carries the matter
        // at its current position.
        if (holder.mVisitDetailButton != null) {
            holder.mVisitDetailButton.setTag(matter);
        }
    }

    @Override
    View createView(ViewGroup parent) {
        // Every row uses list_item_planning_addmatter. Its holder is created once per inflated
        // view and then taken back from the tag in bindView.
        View convertView = inflater.inflate(R.layout.list_item_planning_addmatter, parent, false);
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

}
