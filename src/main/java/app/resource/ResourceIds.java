/*
 * Holds a single integer constant for other code to reference.
 */
package app.resource;

public abstract class ResourceIds {
    public static final int resourceId = 2131297707;
}
