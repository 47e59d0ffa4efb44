/*
 * Holds one integer resource id, fixed once in a static initializer.
 */
package app.resources;

/**
 * リソースID集
 */
public abstract class ResourceIds {

    public static final int resourceId;

    static {
        resourceId = 2131230813;
    }

}
