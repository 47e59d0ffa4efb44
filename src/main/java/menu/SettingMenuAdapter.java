/*
 * Flattens the sections into two index-aligned row lists once, at construction, then serves them
 * to a list view: one gap row per section, then that section's items. Whether a row's item is null
 * decides its view type, whether it can be tapped, and which view the section builds for it.
 */
package menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings menu as one list: each section starts with a gap row (no item, not selectable),
 * then its rows.
 */
public class SettingMenuAdapter extends BaseAdapter {
    /**
     * Kept the same length as rowItems; position i in both lists describes the same row.
     */
    private final List<SettingMenuSection> rowSections = new ArrayList<>();
    private final List<SettingMenuItem> rowItems = new ArrayList<>();

    /**
     * Each element must be a SettingMenuSection or the cast throws. Sections of 2 and 3 items give
     * 7 rows: gap at 0, items at 1–2, gap at 3, items at 4–6; an empty section still adds its gap.
     */
    public SettingMenuAdapter(List sections) {
        for (Object object : sections) {
            SettingMenuSection section = (SettingMenuSection) object;
            rowSections.add(section);
            rowItems.add(null);
            for (SettingMenuItem item : section.getItems()) {
                rowSections.add(section);
                rowItems.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns (0 gap, 1 item), so recycled views
        // never cross between the two kinds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rowItems.get(position) == null ? 0 : 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return rowItems.get(position) != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingMenuItem item = rowItems.get(position);
        if (item == null) {
            return convertView != null ? convertView : rowSections.get(position).createGapView(parent);
        }
        return rowSections.get(position).createItemView(item, convertView, parent);
    }
}
