/*
 * Lists MatterValue rows with checkboxes, keeping parallel lists of checked states, ids, names and
 * flags that share row indices with the items. Concrete subclasses build each row view in
 * createView and fill it in bindView; getView creates a view only when there is no convertView,
 * then always binds it. The append methods grow the parallel lists alongside the items. The
 * selection accessors read every index whose checked entry is true. Which constructor is used
 * decides whether ids and flags or names start set; the other lists stay null until appended.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import biz.sysazo.fleet.value.MatterValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CheckableMatterAdapter extends ArrayAdapter {
    protected final LayoutInflater inflater;
    /**
     * Expects each row view's tag to be its MatterValue. It finds the row index by matching the
     * matter's id string in ids, then reports that index and its current checked value without
     * changing it. It does nothing when there is no listener or no tag.
     */
    protected final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MatterValue matter = (MatterValue) view.getTag();
            if (listener != null && matter != null) {
                int index = ids.indexOf(matter.getMatterIdString());
                listener.onChecked(matter, index, (Boolean) checked.get(index));
            }
        }
    };
    //===============================================================
    // Fields
    //===============================================================
    protected List checked;
    /**
     * Per-row Boolean flags; removeChecked moves a true flag from a removed row onto the row after
     * it.
     */
    protected List flags;
    /**
     * Per-row String ids; getSelectedIds joins them and getLastId returns the final one.
     */
    private List ids;
    private List names;
    private List items;
    private CheckableMatterAdapter.OnItemCheckedListener listener = null;
    //===============================================================
    // Constructor
    //===============================================================
    public CheckableMatterAdapter(Context context, List items, List ids, List checked, List flags) {
        // The resource id is 0 because getView builds rows through createView, not through a
        // layout resource.
        super(context, 0, items);
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.checked = checked;
        this.ids = ids;
        this.flags = flags;
        this.items = items;
    }

    /**
     * This form leaves ids and flags null, so the click handler, getSelectedIds and removeChecked
     * need appendIds and appendFlags to be called first.
     */
    public CheckableMatterAdapter(Context context, List items, List names, List checked) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.checked = checked;
        this.names = names;
        this.items = items;
    }
    //===============================================================
    // Override methods
    //===============================================================
    @Override
    public void addAll(Collection collection) {
        // Null or empty collections are skipped, so they never reach ArrayAdapter.addAll.
        if(collection != null && !collection.isEmpty()) {
            super.addAll(collection);
        }
    }
    //===============================================================
    // Public methods
    //===============================================================
    /**
     * append flags list
     *
     * @param flags
     */
    public void appendFlags(List flags) {
        // The first call adopts the caller's list object itself; later calls copy its elements
        // onto the end, keeping flags the same length as the items.
        if (this.flags == null) {
            this.flags = flags;
        } else {
            Iterator it = flags.iterator();
            while(it.hasNext()) {
                this.flags.add(it.next());
            }
        }
    }

    public void appendChecked(List checked) {
        if (this.checked == null) {
            this.checked = checked;
        } else {
            Iterator it = checked.iterator();
            while(it.hasNext()) {
                this.checked.add(it.next());
            }
        }
    }

    /**
     * Same rule as appendFlags: for example, ids ["a"] plus ["b","c"] gives ["a","b","c"], and the
     * indices still line up with items added by addAll.
     */
    public void appendIds(List ids) {
        if (this.ids == null) {
            this.ids = ids;
        } else {
            Iterator it = ids.iterator();
            while(it.hasNext()) {
                this.ids.add(it.next());
            }
        }
    }

    public void appendNames(List names) {
        if (this.names == null) {
            this.names = names;
        } else {
            Iterator it = names.iterator();
            while(it.hasNext()) {
                this.names.add(it.next());
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still goes through bindView, so bindView must reset everything it shows.
        View v = convertView;
        if (v == null) {
            v = createView(parent);
        }
        MatterValue item = (MatterValue) getItem(position);
        bindView(v, item, position);
        return v;
    }

    /**
     * @return number of checked values
     */
    public int getCheckedCount() {
        int count = 0;
        // Each entry is unboxed, so every checked entry must be a non-null Boolean.
        for (Boolean b : (List<Boolean>)checked) {
            if (b) {
                count += 1;
            }
        }
        return count;
    }

    public List getSelectedItems() {
        List ret = new ArrayList();
        // Takes items at the same indices as the true checked entries, so items must be at least
        // as long as checked.
        for (int i = 0; i < checked.size(); i++) {
            if ((Boolean) checked.get(i)) {
                ret.add(items.get(i));
            }
        }
        return ret;
    }

    /**
     * For example, checked [true,false,true] with ids ["a","b","c"] builds "a,c," and returns
     * "a,c"; with nothing checked it returns an empty string.
     */
    public String getSelectedIds() {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < checked.size(); i++) {
            if ((Boolean) checked.get(i)) {
                ret.append(ids.get(i));
                ret.append(",");
            }
        }
        // chop last comma
        String checkedItems = new String(ret);
        if (checkedItems.length() > 0) {
            checkedItems = checkedItems.substring(0, checkedItems.length() - 1);
        }
        return checkedItems;
    }

    public String getSelectedNames() {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < checked.size(); i++) {
            if ((Boolean) checked.get(i)) {
                ret.append(names.get(i));
                ret.append(",");
            }
        }
        // Returns early when no row is checked.
        if (ret.length() == 0) return "";
        // chop last comma
        String checkedItems = new String(ret);
        if (checkedItems.length() > 0) {
            checkedItems = checkedItems.substring(0, checkedItems.length() - 1);
        }
        return checkedItems;
    }

    public String getLastId() {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        return (String) ids.get(ids.size() - 1);
    }

    /**
     * Walks from the end so that removing index i does not shift the lower indices still to be
     * visited. Only checked, ids and flags are changed here. The result holds the 1-based
     * positions that were removed, in descending order; for example, checked [false,true,true]
     * returns [3,2].
     */
    public List removeChecked() {
        List ret = new ArrayList();
        for (int i = checked.size() - 1; i >= 0; i--) {
            if ((Boolean) checked.get(i)) {
                checked.remove(i);
                ids.remove(i);
                // When a removed row's flag is true and a next row exists, that row's flag becomes
                // true before index i is removed, so the true flag lands at position i.
                if  ((Boolean) flags.get(i)) {
                    if (flags.size() > i + 1) {
                        flags.set(i + 1, true);
                    }
                }
                flags.remove(i);
                ret.add(i + 1);
            }
        }
        return ret;
    }

    public void setChecked2(int position, boolean checked) {
        // Updates only the stored state, with no listener call and no change notification.
        this.checked.set(position, checked);
    }

    //===============================================================
    // Protected methods
    //===============================================================
    abstract void bindView(View view, MatterValue matter, int position);

    /**
     * Called by getView only when no convertView is supplied; the result is then passed to
     * bindView.
     */
    abstract View createView(ViewGroup parent);

    //===============================================================
    // Interface
    //===============================================================
    public interface OnItemCheckedListener {
        /**
         * index is the position of the matter's id in ids, and checked is that row's stored state.
         */
        public void onChecked(MatterValue matterValue, int index, boolean checked);
    }
    //===============================================================
    // Set event
    //===============================================================
    public void setListener(CheckableMatterAdapter.OnItemCheckedListener listener) {
        // Replaces any earlier listener; passing null turns the click reports off.
        this.listener = listener;
    }
}
