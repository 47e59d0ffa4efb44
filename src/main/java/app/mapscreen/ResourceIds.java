package app.mapscreen;

/**
 * These are hard-coded resource ids, so they do not follow later changes to the resources.
 */
public abstract class ResourceIds {
    public static final int ICON_MAP_PIN = 2131231231;
    public static final int ICON_MAP_MARKER = 2131231232;
    public static final int LAYOUT_MAP = 2131231315;
}
