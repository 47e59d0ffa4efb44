/*
 * Holds one style resource id as a constant set in a static initializer.
 */
package app.resources2;

public abstract class ResourceIds {
    public static final int styleRes;

    static {
        styleRes = 2131820634;
    }
}
