/*
 * Shows visits in a checkable list used to create an allocation. getView reuses a row or inflates
 * one through createView, which stores a ViewHolder as the row's tag. bindVisit reads that tag
 * back to fill the checkbox, name, code and address. Checked state comes from the checked list
 * kept by CheckableMatterAdapter, indexed by the same position as the item. bindView from the base
 * class is overridden to do nothing, so rows are filled only through bindVisit.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import java.util.List;

/**
 * 割当先作成機能における訪問先リストのAdapter
 *
 */
public class CreateAllocationVisitListAdapter extends CheckableMatterAdapter {

    /**
     * Inflater built from the application context and used only by createView.
     */
    protected final LayoutInflater inflater2;

    public CreateAllocationVisitListAdapter(Context context, List data, List checked, List enabledFlags) {
        super(context, data, checked, enabledFlags);
        inflater2 = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent);
        }
        // The item is cast to VisitValue, so the data list given to the constructor must hold a
        // VisitValue at every position that gets a row.
        VisitValue visitValue = (VisitValue) getItem(position);
        bindVisit(convertView, visitValue, position);
        return convertView;
    }

    @Override
    View createView(ViewGroup parent) {
        View view = inflater2.inflate(R.layout.list_item_planning_create_allocation, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    void bindView(View convertView, MatterValue matterValue, int position) {
        return;
    }

    void bindVisit(View convertView, VisitValue visitValue, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The checkbox is looked up by id on every bind rather than kept in the holder. The
        // checked list must hold a Boolean at this position.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.list_visit_checkbox);
        checkBox.setChecked(((Boolean) checked.get(position)).booleanValue());

        // Tagging the card with the visit lets code that handles the card recover which visit it
        // shows. A recycled row gets its tag replaced here.
        View acardView = holder.mVisitCard;
        if (acardView != null) {
            acardView.setTag(visitValue);
        }
        TextView textView = holder.mVisitName;
        textView.setText(visitValue.getVisitNameText());
        TextView visitCodeText = holder.mVisitCode;
        // Both branches set visibility because a recycled
        // row keeps the state of the previous visit.
        if (visitValue.getVisitCodeText().isEmpty()) {
            visitCodeText.setVisibility(View.GONE);
        } else {
            visitCodeText.setText(visitValue.getVisitCodeText());
            visitCodeText.setVisibility(View.VISIBLE);
        }
        TextView visitAddressText = holder.mVisitAddress;
        // An empty address hides the field and ends the method, so the text below is set only for
        // a non-empty address.
        if (visitValue.getAddress().isEmpty()) {
            visitAddressText.setVisibility(View.GONE);
            return;
        }
        visitAddressText.setText(visitValue.getAddress());
        visitAddressText.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the row's card and text views, filled once by ButterKnife.inject in the constructor,
     * so bindVisit reads fields instead of searching the view tree.
     */
    static class ViewHolder {

        @InjectView(R.id.create_allocation_visit_list_item)
        LinearLayout mVisitCard;

        @Optional
        @InjectView(R.id.create_allocation_visit_list_item_visit_name)
        TextView mVisitName;

        @Optional
        @InjectView(R.id.create_allocation_visit_list_item_visit_code)
        TextView mVisitCode;

        @Optional
        @InjectView(R.id.create_allocation_visit_list_item_address)
        TextView mVisitAddress;

        protected ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
