/*
 * Base ArrayAdapter for lists that DynamicListView reorders. Each item gets an ID from a map of
 * item to a number handed out in order of addition, so an item keeps its ID when it moves.
 * Subclasses build the row views and holders, while getView adds a touch listener that forwards
 * ACTION_DOWN to the registered TouchListener and hides the row whose ID matches the hover item
 * ID.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class StableArrayAdapter extends ArrayAdapter {
    abstract static class ViewHolder {
        View view;
    }


    abstract public ViewHolder getHolder(final int position, final View convertView, final ViewGroup parent);
    abstract public View newItemView(final int position, View convertView, final ViewGroup parent);

    public static interface TouchListener {
        public boolean onTouch(final View view, final MotionEvent event);
    }

    /**
     * The map is keyed by item equality, so equal items share one entry and one ID.
     */
    HashMap positions = new HashMap<Object, Integer>();
    private List items;
    private TouchListener touchListener;
    //ドラッグされた時処置が必要なアイテムのID
    //通常は無効。
    private long hoverItemId = -1L;

    public StableArrayAdapter(final Context context, final int textViewResourceId, final List objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        // Numbers the initial items 0 to n-1 and leaves nextIndex at n: three items get IDs 0, 1
        // and 2, and the next add gets 3.
        for (nextIndex=0; nextIndex<objects.size(); nextIndex++) {
            positions.put(objects.get(nextIndex), nextIndex);
        }
        touchListener = null;
    }

    public void setTouchListener(final TouchListener listener) {
        touchListener = listener;
    }

    public void setHoverItemId(final long id) {
        hoverItemId = id;
    }

    public void clearHoverItemId() {
        hoverItemId = -1L;
    }

    private int nextIndex;
    @Override
    public void add(Object obj) {
        super.add(obj);
        positions.put(obj, nextIndex);
        ++nextIndex;
    }

    @Override
    public void addAll(Collection collection) {
        super.addAll(collection);
        for (Object item : collection) {
            positions.put(item, nextIndex);
            ++nextIndex;
        }
    }

    @Override
    public void addAll(final Object... items) {
        super.addAll(items);
        for (Object item : items) {
            positions.put(item, nextIndex);
            ++nextIndex;
        }
    }

    @Override
    public void insert(final Object object, int index) {
        super.insert(object, index);
        // An inserted item gets the next number whatever its index, so its ID never depends on
        // where it sits.
        positions.put(object, nextIndex);
        ++nextIndex;
    }

    @Override
    public void remove(final Object object) {
        super.remove(object);
        // IDs are never renumbered or reused. Only clear() restarts numbering from 0. An equal
        // item still in the list keeps the entry they share.
        if (getPosition(object) < 0) {
            positions.remove(object);
        }
    }

    @Override
    public void clear() {
        super.clear();
        positions.clear();
        nextIndex = 0;
    }


    public List getItems() {
        return items;
    }

    @Override
    public long getItemId(final int position) {
        // Positions outside the range give -1, which DynamicListView treats as no neighbour before
        // the first row or after the last.
        if (position < 0 || position >= positions.size()) {
            return -1L;
        }
        // Finds the item at the position and returns its number from the map.
        return (int) positions.get(getItem(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static boolean isValidId(final long id) {
        // -1 is the only value treated as invalid.
        return id != -1L;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = newItemView(position, convertView, parent);
        // The listener is set again on every bind because row views are reused across positions.
        getHolder(position, view, parent).view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                //ボタンを押した時の処理だけ
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //本来アイテムを選択した時に選択時の背景にするとこで、
                    //実質選択できなくする。
                    if (StableArrayAdapter.this.touchListener != null)
                        return StableArrayAdapter.this.touchListener.onTouch(view, event);
                    // With no listener registered, ACTION_DOWN is still consumed; every other
                    // action returns false.
                    return true;
                }
                return false;
            }
        });

        //ドラッグ中のアイテムが表示されないようにする。
        if ((parent instanceof DynamicListView) && !((DynamicListView) parent).isMobileActive())
            //不要なアイテムを非選択とする
            clearHoverItemId();
        // The hover ID has just been cleared unless the parent DynamicListView is dragging, so
        // only rows bound during a drag can be hidden, and every other row, recycled or not, is
        // made visible again.
        if (hoverItemId != -1L && hoverItemId == getItemId(position))
            view.setVisibility(View.INVISIBLE);
        else
            view.setVisibility(View.VISIBLE);

        return view;
    }
}
