package app.compress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility for creating collection instances
 */
public abstract class CollectionFactory {

    /**
     * Returns a new instance of {@link List}
     *
     * @return a List initialized
     */
    public static List newList() {
        return new ArrayList<>();
    }

    /**
     * Returns a new instance of {@link Map}
     *
     * @return a Map initialized
     */
    public static Map newMap() {
        return new HashMap<>();
    }
}
