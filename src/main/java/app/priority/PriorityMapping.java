/*
 * Converts three transport Priority values to integer codes and back through two static tables
 * filled once when the class loads. The reverse table is built from the forward one, so the two
 * always agree.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    private static SparseArray priorityByValue = new SparseArray();
    private static HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(Priority.DEFAULT, Integer.valueOf(0));
        valueByPriority.put(Priority.VERY_LOW, Integer.valueOf(1));
        valueByPriority.put(Priority.HIGHEST, Integer.valueOf(2));
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // HashMap order is arbitrary, but SparseArray.append still keeps its keys sorted
            // because it falls back to put when a key comes in smaller.
            priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int priorityToValue(Priority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority valueToPriority(int i) {
        Priority priority = (Priority) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // Only the codes 0, 1 and 2 are known.
        throw new IllegalArgumentException("Unknown Priority for value " + i);
    }
}
