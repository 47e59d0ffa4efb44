package app.priority;

import android.util.SparseArray;

import ig.d_2;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    /**
     * These two maps are kept in step. Each value maps back to exactly one priority, and both are
     * filled only in the static block.
     */
    private static SparseArray priorityByValue = new SparseArray();
    private static HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(d_2.DEFAULT, Integer.valueOf(0));
        valueByPriority.put(d_2.VERY_LOW, Integer.valueOf(1));
        valueByPriority.put(d_2.HIGHEST, Integer.valueOf(2));
        // The HashMap order is not sorted. SparseArray.append still places keys correctly when
        // they arrive out of order.
        for (d_2 priority : (Set<d_2>) valueByPriority.keySet()) {
            priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int priorityToValue(d_2 priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // A priority that is not among the three entries throws instead of falling back to a
        // default.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static d_2 valueToPriority(int i) {
        d_2 priority = (d_2) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // Only 0, 1 and 2 are valid values.
        throw new IllegalArgumentException("Unknown Priority for value " + i);
    }
}
