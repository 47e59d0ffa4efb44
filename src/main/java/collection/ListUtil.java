package collection;

import java.util.List;

/**
 * List checks shared by the planning screens.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
