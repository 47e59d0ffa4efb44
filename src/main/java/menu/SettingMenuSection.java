/*
 * Holds one section's rows and builds the views the adapter asks for: a fixed-height blank gap,
 * and a text row per item.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * A group of settings menu rows, set apart from the one before by a gap.
 */
public class SettingMenuSection {
    private final Context context;
    private final List<SettingMenuItem> items;

    public SettingMenuSection(Context context, SettingMenuItem[] items) {
        this.context = context;
        // A fixed-size list backed by the given array, so adding or removing items throws.
        this.items = Arrays.asList(items);
    }

    public List<SettingMenuItem> getItems() {
        return items;
    }

    View createGapView(ViewGroup parent) {
        View gap = new View(context);
        // The 16 dp height is converted to pixels and truncated, e.g. 44 px at density 2.75.
        gap.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (16 * context.getResources().getDisplayMetrics().density)));
        return gap;
    }

    View createItemView(SettingMenuItem item, View convertView, ViewGroup parent) {
        // Reuses a recycled row only if it is a TextView; otherwise inflates the platform one-line
        // list item, whose root is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        view.setText(item.toString());
        view.setGravity(item.getGravity());
        return view;
    }
}
