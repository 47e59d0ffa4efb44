package app.mapscreen;

import biz.sysazo.fleet.R;

/**
 * These are hard-coded resource ids, so they do not follow later changes to the resources.
 */
public abstract class ResourceIds {
    public static final int ICON_MAP_PIN = 2131231231;
    public static final int ICON_MAP_MARKER = 2131231232;
    public static final int LAYOUT_MAP = 2131231315;
    /** The rainfall time slider's thumb (a placeholder image). */
    public static final int weather_seek_thumb_normal = R.drawable.mapcore_weather_seek_thumb_normal;
}
