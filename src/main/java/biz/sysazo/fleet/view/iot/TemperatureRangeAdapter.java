/*
 * Shows a list of temperature ranges as radio-button rows and tracks one chosen range id. The
 * constructor seeds the choice from the device's current range. Tapping a row's container stores
 * that row's range id and calls notifyDataSetChanged, so getView redraws every visible row and
 * checks only the rows whose id matches. Callers read the result through getSelectedValue.
 */
package biz.sysazo.fleet.view.iot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.TemperatureRangeValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import device.ble.TemperatureDevice;

public class TemperatureRangeAdapter extends ArrayAdapter<TemperatureRangeValue> {

    private Context context;
    private ArrayList<TemperatureRangeValue> items;

    private LayoutInflater inflater;
    /**
     * Holds a range id, not a list position; it starts as the device's current range id and
     * changes on each row tap.
     */
    private int selectedValue;

    public TemperatureRangeAdapter(Context context, ArrayList<TemperatureRangeValue> items, TemperatureDevice device) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        // device and its getTemperatureRange() result must be non-null here, or the constructor
        // throws a NullPointerException.
        selectedValue = device.getTemperatureRange().getRangeId();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public TemperatureRangeValue getItem(int position) {
        return items.get(position);
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a view is inflated and given a holder only when there is none to
        // reuse, otherwise the holder stored in its tag is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_temperature_range, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TemperatureRangeValue range = getItem(position);
        holder.temperatureRangeSelectName.setText(range.getRangeName());
        holder.temperatureRangeSelectValue.setText(range.getDisplayString(context));

        // The UNSET entry shows only its name. The value text is set back to VISIBLE for other
        // rows because a recycled view may still carry GONE.
        if (range.equals(TemperatureRangeValue.UNSET)) {
            holder.temperatureRangeSelectValue.setVisibility(View.GONE);
        } else {
            holder.temperatureRangeSelectValue.setVisibility(View.VISIBLE);
        }

        // Matching is by range id, so if several items share an id, all of them show as checked.
        holder.temperatureRadioButton.setChecked(selectedValue == range.getRangeId());
        // A fresh listener is set on every bind so that it captures this position's range; on a
        // recycled view it replaces the listener for the old position.
        holder.rangeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = range.getRangeId();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.range_container)
        LinearLayout rangeContainer;

        @InjectView(R.id.temperature_radio_button)
        RadioButton temperatureRadioButton;

        @InjectView(R.id.temperature_range_select_name)
        TextView temperatureRangeSelectName;

        @InjectView(R.id.temperature_range_select_value)
        TextView temperatureRangeSelectValue;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
