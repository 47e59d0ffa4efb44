/*
 * Immutable value object for five map display settings: heading-up orientation, theme, font size,
 * tracking-log mark visibility and always-on backlight. Font size is stored as a raw int, and its
 * comparison, hash and string form go through MapFontSize's static helpers. Two bitmask entry
 * points follow Kotlin's default-argument scheme: the masked constructor fills flagged fields with
 * fixed defaults, while copyWithDefaults fills them from an existing instance before calling copy.
 */
package map.settings;

import app.display.MapFontSize;
import app.display.MapTheme;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapSettings {

    private final boolean headingUp;

    /**
     * Never null; both the private constructor and copy reject a null theme.
     */
    private final MapTheme palletMode;

    /**
     * Raw int form of a MapFontSize value; compare and print it only through MapFontSize helpers.
     */
    private final int fontSize;

    private final boolean trackingLogMarkVisible;

    private final boolean backLightAlwaysEnabled;

    /**
     * Bridge that ignores the marker and delegates to the private constructor, which holds the
     * null check.
     */
    public MapSettings(boolean isHeadingUp, MapTheme palletMode, int fontSize, boolean isTrackingLogMarkVisible, boolean isBackLightAlwaysEnabled, DefaultConstructorMarker marker) {
        this(isHeadingUp, palletMode, fontSize, isTrackingLogMarkVisible, isBackLightAlwaysEnabled);
    }

    private MapSettings(boolean isHeadingUp, MapTheme palletMode, int fontSize, boolean isTrackingLogMarkVisible, boolean isBackLightAlwaysEnabled) {
        Intrinsics.checkNotNullParameter(palletMode, "palletMode");
        this.headingUp = isHeadingUp;
        this.palletMode = palletMode;
        this.fontSize = fontSize;
        this.trackingLogMarkVisible = isTrackingLogMarkVisible;
        this.backLightAlwaysEnabled = isBackLightAlwaysEnabled;
    }

    public boolean isHeadingUp() {
        return this.headingUp;
    }

    public MapTheme getPalletMode() {
        return this.palletMode;
    }
    public int getFontSize() {
        return this.fontSize;
    }

    public boolean isTrackingLogMarkVisible() {
        return this.trackingLogMarkVisible;
    }

    public boolean isBackLightAlwaysEnabled() {
        return this.backLightAlwaysEnabled;
    }

    @Override
    public int hashCode() {
        // The fontSize term must stay in step with MapFontSize.equalsImpl0 in equals, or equal
        // objects could hash differently.
        return ((((this.headingUp ? 1 : 0) * 31 + this.palletMode.hashCode()) * 31 + MapFontSize.hashCodeImpl(this.fontSize)) * 31 + (this.trackingLogMarkVisible ? 1 : 0)) * 31 + (this.backLightAlwaysEnabled ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapSettings)) {
            return false;
        }
        MapSettings mapSettings = (MapSettings) obj;
        // Themes are compared with ==, which matches equals because MapTheme constants are enum
        // values.
        return this.headingUp == mapSettings.headingUp && this.palletMode == mapSettings.palletMode && MapFontSize.equalsImpl0(this.fontSize, mapSettings.fontSize) && this.trackingLogMarkVisible == mapSettings.trackingLogMarkVisible && this.backLightAlwaysEnabled == mapSettings.backLightAlwaysEnabled;
    }

    @Override
    public String toString() {
        return "MapSettings(isHeadingUp=" + this.headingUp + ", palletMode=" + this.palletMode + ", fontSize=" + MapFontSize.toStringImpl(this.fontSize) + ", isTrackingLogMarkVisible=" + this.trackingLogMarkVisible + ", isBackLightAlwaysEnabled=" + this.backLightAlwaysEnabled + ")";
    }

    /**
     * Each set mask bit replaces its argument with a default: 1 heading-up true, 2 theme AUTO, 4
     * MapFontSize default, 8 tracking mark true, 16 backlight true. For mask 6 with a null theme,
     * the result gets AUTO and the default font, while heading-up, tracking mark and backlight
     * keep the passed values.
     */
    public MapSettings(boolean isHeadingUp, MapTheme mapTheme, int store, boolean isTrackingLogMarkVisible, boolean isBackLightAlwaysEnabled, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : isHeadingUp, (mask & 2) != 0 ? MapTheme.AUTO : mapTheme, (mask & 4) != 0 ? MapFontSize.Companion.getDefaultValue() : store, (mask & 8) != 0 ? true : isTrackingLogMarkVisible, (mask & 16) != 0 ? true : isBackLightAlwaysEnabled, null);
    }

    /**
     * Each set mask bit takes that field from mapSettings instead of the argument, using the
     * masked constructor's bit layout. Example: mask 31 yields a copy equal to mapSettings
     * whatever the other arguments hold, while mask 0 uses only the arguments.
     */
    public static MapSettings copyWithDefaults(MapSettings mapSettings, boolean isHeadingUp, MapTheme mapTheme, int fontSize, boolean isTrackingLogMarkVisible, boolean isBackLightAlwaysEnabled, int mask, Object obj) {
        if ((mask & 1) != 0) {
            isHeadingUp = mapSettings.headingUp;
        }
        if ((mask & 2) != 0) {
            mapTheme = mapSettings.palletMode;
        }
        MapTheme resolvedTheme = mapTheme;
        if ((mask & 4) != 0) {
            fontSize = mapSettings.fontSize;
        }
        int resolvedFontSize = fontSize;
        if ((mask & 8) != 0) {
            isTrackingLogMarkVisible = mapSettings.trackingLogMarkVisible;
        }
        boolean resolvedTrackingLogMarkVisible = isTrackingLogMarkVisible;
        if ((mask & 16) != 0) {
            isBackLightAlwaysEnabled = mapSettings.backLightAlwaysEnabled;
        }
        return mapSettings.copy(isHeadingUp, resolvedTheme, resolvedFontSize, resolvedTrackingLogMarkVisible, isBackLightAlwaysEnabled);
    }

    /**
     * Builds a fresh instance through the public bridge; store is the raw font-size int.
     */
    public final MapSettings copy(boolean isHeadingUp, MapTheme mapTheme, int store, boolean isTrackingLogMarkVisible, boolean isBackLightAlwaysEnabled) {
        Intrinsics.checkNotNullParameter(mapTheme, "palletMode");
        return new MapSettings(isHeadingUp, mapTheme, store, isTrackingLogMarkVisible, isBackLightAlwaysEnabled, null);
    }
}
