/*
 * Immutable state for the map's layer settings: map type, rainfall, snow cover and typhoon
 * overlays with their times, texts and request-error flags, and the camera zoom to apply. Each
 * method that changes a field returns a new instance, mostly through copy$default, where a set bit
 * of the 15-bit mask keeps the current field and a clear bit takes the argument; the masked
 * constructor instead puts a default in place of each set bit. setRainfallEnabled(true),
 * setSnowCoverEnabled(true) and setTyphoonEnabled(true) also switch mapMode to TRAFFIC, while
 * withMapMode(SATELLITE) resets every other field to its default.
 */
package map.ui;

import app.display.TimeOffset;
import app.map.CameraZoomState;
import app.map.MapType;
import app.map.core.MapStrings;
import app.text.TextResource;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapLayerUiState {

    private final MapType mapMode;

    private final boolean isRainfallEnabled;

    /**
     * formatRainfallTime adds this offset's getMinutes() value to rainfallBaseDate; it goes back
     * to CURRENT_TIME whenever rainfall is switched on or off.
     */
    private final TimeOffset rainfallTime;

    /**
     * Nullable. enableRainfall and refreshRainfallBaseDate set it to the current time rounded down
     * to ten minutes; disabling rainfall, withCurrentTime and both show-error methods clear it,
     * after which formatRainfallTime returns null.
     */
    private final Date rainfallBaseDate;

    /**
     * Set by setRainfallEnabled(true) and withRainfallTime, and cleared by
     * setRainfallEnabled(false) and refreshRainfallBaseDate.
     */
    private final boolean shouldRequestRainfall;

    /**
     * showRainfallRequestError sets this and clearRequestErrors clears it; the hide flag below is
     * set by hideRainfallRequestError and cleared by resetRequestFlags on its own, so both flags
     * can be true at once.
     */
    private final boolean shouldShowRainfallRequestError;

    private final boolean shouldHideRainfallRequestError;

    private final boolean isSnowCoverEnabled;

    /**
     * Never null; falls back to the SNOW_COVER_OBSERVED_TIME_DEFAULT text when snow cover is
     * disabled or when no observed time can be parsed or formatted.
     */
    private final TextResource snowCoverObservedTime;

    private final boolean isTyphoonEnabled;

    /**
     * Among the change methods, only resetTyphoonInfo and withTyphoonInfoList write this, each
     * time together with typhoonInfoList.
     */
    private final TextResource typhoonMessageSource;

    private final List typhoonInfoList;

    /**
     * showTyphoonMapRequestError sets this, and also clears rainfallBaseDate; clearTyphoonErrors
     * clears it. The hide flag is set by hideTyphoonMapRequestError and cleared by
     * resetTyphoonRequests on its own.
     */
    private final boolean shouldShowTyphoonMapRequestError;

    private final boolean shouldHideTyphoonMapRequestError;

    /**
     * Defaults to MinZoomState; withZoomSpecification, withDefaultZoom and enableTyphoonAndZoom
     * are the methods that change it.
     */
    private final CameraZoomState zoomSpecification;

    /**
     * Derived in the constructor from mapMode.isTraffic(), so it is never passed in and is left
     * out of equals, hashCode and toString.
     */
    private final boolean mapModeOverlay;

    /**
     * Used to reach createDefault for the snow cover fallback text from the constructor defaults
     * and the snow cover methods.
     */
    public static final DefaultHolder DEFAULT = new DefaultHolder(null);

    public static final class DefaultHolder {

        private DefaultHolder() {}

        public /* synthetic */ DefaultHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Static bridge that lets MapLayerUiState call the private createDefault.
         */
        public static final TextResource access$createDefault(DefaultHolder holder) {
            return holder.createDefault();
        }

        private final TextResource createDefault() {
            return TextResource.Companion.fromResId(MapStrings.SNOW_COVER_OBSERVED_TIME_DEFAULT);
        }
    }

    /**
     * Every reference argument except rainfallBaseDate must be non-null; mapModeOverlay is
     * computed last from the stored mapMode.
     */
    public MapLayerUiState(
        MapType mapMode,
        boolean isRainfallEnabled,
        TimeOffset rainfallTime,
        Date rainfallBaseDate,
        boolean shouldRequestRainfall,
        boolean shouldShowRainfallRequestError,
        boolean shouldHideRainfallRequestError,
        boolean isSnowCoverEnabled,
        TextResource snowCoverObservedTime,
        boolean isTyphoonEnabled,
        TextResource typhoonMessageSource,
        List typhoonInfoList,
        boolean shouldShowTyphoonMapRequestError,
        boolean shouldHideTyphoonMapRequestError,
        CameraZoomState zoomSpecification
    ) {
        Intrinsics.checkNotNullParameter(mapMode, "mapMode");
        Intrinsics.checkNotNullParameter(rainfallTime, "rainfallTime");
        Intrinsics.checkNotNullParameter(snowCoverObservedTime, "snowCoverObservedTime");
        Intrinsics.checkNotNullParameter(typhoonMessageSource, "typhoonMessageSource");
        Intrinsics.checkNotNullParameter(typhoonInfoList, "typhoonInfoList");
        Intrinsics.checkNotNullParameter(zoomSpecification, "zoomSpecification");
        this.mapMode = mapMode;
        this.isRainfallEnabled = isRainfallEnabled;
        this.rainfallTime = rainfallTime;
        this.rainfallBaseDate = rainfallBaseDate;
        this.shouldRequestRainfall = shouldRequestRainfall;
        this.shouldShowRainfallRequestError = shouldShowRainfallRequestError;
        this.shouldHideRainfallRequestError = shouldHideRainfallRequestError;
        this.isSnowCoverEnabled = isSnowCoverEnabled;
        this.snowCoverObservedTime = snowCoverObservedTime;
        this.isTyphoonEnabled = isTyphoonEnabled;
        this.typhoonMessageSource = typhoonMessageSource;
        this.typhoonInfoList = typhoonInfoList;
        this.shouldShowTyphoonMapRequestError = shouldShowTyphoonMapRequestError;
        this.shouldHideTyphoonMapRequestError = shouldHideTyphoonMapRequestError;
        this.zoomSpecification = zoomSpecification;
        this.mapModeOverlay = mapMode.isTraffic();
    }

    /**
     * Arguments under set bits are never read, so callers such as resetToTraffic can pass null for
     * them.
     */
    public MapLayerUiState(
        MapType mapType,
        boolean rainfallEnabled,
        TimeOffset timeOffset,
        Date date,
        boolean requestRainfall,
        boolean showRainfallError,
        boolean hideRainfallError,
        boolean snowCoverEnabled,
        TextResource textResource,
        boolean typhoonEnabled,
        TextResource textResource2,
        List list,
        boolean showTyphoonError,
        boolean hideTyphoonError,
        CameraZoomState cameraZoomState,
        int mask,
        DefaultConstructorMarker defaultConstructorMarker
    ) {
        // A set mask bit picks the default for that argument. Defaults: PLANE, CURRENT_TIME, a
        // null date, all flags false, the snow-cover default text, TYPHOON_INFO_NONE, the
        // CollectionsKt.emptyList() list and MinZoomState.
        this(
            (mask & 1) != 0 ? MapType.PLANE : mapType,
            (mask & 2) != 0 ? false : rainfallEnabled,
            (mask & 4) != 0 ? TimeOffset.CURRENT_TIME : timeOffset,
            (mask & 8) != 0 ? null : date,
            (mask & 16) != 0 ? false : requestRainfall,
            (mask & 32) != 0 ? false : showRainfallError,
            (mask & 64) != 0 ? false : hideRainfallError,
            (mask & 128) != 0 ? false : snowCoverEnabled,
            (mask & 256) != 0 ? DefaultHolder.access$createDefault(DEFAULT) : textResource,
            (mask & 512) != 0 ? false : typhoonEnabled,
            (mask & 1024) != 0 ? TextResource.Companion.fromResId(MapStrings.TYPHOON_INFO_NONE) : textResource2,
            (mask & 2048) != 0 ? CollectionsKt.emptyList() : list,
            (mask & 4096) != 0 ? false : showTyphoonError,
            (mask & 8192) != 0 ? false : hideTyphoonError,
            (mask & 16384) != 0 ? CameraZoomState.MinZoomState.instance : cameraZoomState
        );
    }

    /**
     * Unlike the masked constructor, a set bit keeps this state's field and a clear bit takes the
     * argument, and the result goes through copy, so its null checks apply to the chosen values.
     * Mask 32767 keeps everything; each method below clears just the bits of the fields it writes,
     * e.g. 32753 is 32767 minus 14, clearing bits 2, 4 and 8. obj is not used.
     */
    public static MapLayerUiState copy$default(
        MapLayerUiState mapLayerUiState,
        MapType mapType,
        boolean rainfallEnabled,
        TimeOffset timeOffset,
        Date date,
        boolean requestRainfall,
        boolean showRainfallError,
        boolean hideRainfallError,
        boolean snowCoverEnabled,
        TextResource textResource,
        boolean typhoonEnabled,
        TextResource textResource2,
        List list,
        boolean showTyphoonError,
        boolean hideTyphoonError,
        CameraZoomState cameraZoomState,
        int mask,
        Object obj
    ) {
        return mapLayerUiState.copy(
            (mask & 1) != 0 ? mapLayerUiState.mapMode : mapType,
            (mask & 2) != 0 ? mapLayerUiState.isRainfallEnabled : rainfallEnabled,
            (mask & 4) != 0 ? mapLayerUiState.rainfallTime : timeOffset,
            (mask & 8) != 0 ? mapLayerUiState.rainfallBaseDate : date,
            (mask & 16) != 0 ? mapLayerUiState.shouldRequestRainfall : requestRainfall,
            (mask & 32) != 0 ? mapLayerUiState.shouldShowRainfallRequestError : showRainfallError,
            (mask & 64) != 0 ? mapLayerUiState.shouldHideRainfallRequestError : hideRainfallError,
            (mask & 128) != 0 ? mapLayerUiState.isSnowCoverEnabled : snowCoverEnabled,
            (mask & 256) != 0 ? mapLayerUiState.snowCoverObservedTime : textResource,
            (mask & 512) != 0 ? mapLayerUiState.isTyphoonEnabled : typhoonEnabled,
            (mask & 1024) != 0 ? mapLayerUiState.typhoonMessageSource : textResource2,
            (mask & 2048) != 0 ? mapLayerUiState.typhoonInfoList : list,
            (mask & 4096) != 0 ? mapLayerUiState.shouldShowTyphoonMapRequestError : showTyphoonError,
            (mask & 8192) != 0 ? mapLayerUiState.shouldHideTyphoonMapRequestError : hideTyphoonError,
            (mask & 16384) != 0 ? mapLayerUiState.zoomSpecification : cameraZoomState
        );
    }

    /** 現在時刻を 10 分単位に切り捨てた日時。 */
    private final Date currentRoundedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // 600000 ms is ten minutes, and subtracting the remainder rounds down to a whole
        // ten-minute step; e.g. 1,234,567 ms has remainder 34,567 and becomes 1,200,000.
        return new Date(currentTimeMillis - (currentTimeMillis % 600000L));
    }

    public final MapLayerUiState resetToTraffic() {
        // Mask 32766 sets every bit except 1, so only mapMode is taken (TRAFFIC) and all other
        // fields get their constructor defaults, dropping the current overlays and zoom.
        return new MapLayerUiState(
            MapType.TRAFFIC, false, null, null, false, false, false, false, null,
            false, null, null, false, false, null, 32766, null
        );
    }

    public final MapLayerUiState withMapMode(MapType mapMode) {
        Intrinsics.checkNotNullParameter(mapMode, "mapMode");
        MapLayerUiState layer;
        // PLANE and TRAFFIC keep every other field through copy$default with mask 32766, while
        // SATELLITE goes through the masked constructor and resets all of them to defaults; any
        // other MapType value throws NoWhenBranchMatchedException.
        switch (mapMode) {
            case PLANE:
            case TRAFFIC:
                layer = copy$default(this, mapMode, false, null, null, false, false, false, false, null,
                    false, null, null, false, false, null, 32766, null);
                break;
            case SATELLITE:
                layer = new MapLayerUiState(MapType.SATELLITE, false, null, null, false, false, false,
                    false, null, false, null, null, false, false, null, 32766, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return layer;
    }

    public final MapLayerUiState withCurrentTime() {
        // Mask 32753 writes bits 2, 4 and 8: rainfall off, offset back to CURRENT_TIME and the
        // base date cleared.
        return copy$default(this, null, false, TimeOffset.CURRENT_TIME, null, false, false, false, false,
            null, false, null, null, false, false, null, 32753, null);
    }

    public final MapLayerUiState enableRainfall() {
        // Returning the same instance when rainfall is already on keeps the current offset and
        // base date rather than resetting them.
        if (this.isRainfallEnabled) return this;
        // Mask 32753: turns rainfall on, resets the offset to CURRENT_TIME and stamps a new
        // rounded base date; mapMode is kept.
        return copy$default(this, null, true, TimeOffset.CURRENT_TIME, currentRoundedTime(), false, false, false,
            false, null, false, null, null, false, false, null, 32753, null);
    }

    public final MapLayerUiState setRainfallEnabled(boolean enabled) {
        // Same-value calls return this. Enabling uses mask 32744 (bits 1, 2, 4, 16): switches to
        // TRAFFIC, sets CURRENT_TIME and the request flag while keeping the base date. Disabling
        // uses 32737 (bits 2, 4, 8, 16): offset reset, base date and request flag cleared.
        if (this.isRainfallEnabled == enabled) return this;
        return enabled
            ? copy$default(this, MapType.TRAFFIC, true, TimeOffset.CURRENT_TIME, null, true, false, false,
                false, null, false, null, null, false, false, null, 32744, null)
            : copy$default(this, null, false, TimeOffset.CURRENT_TIME, null, false, false, false, false,
                null, false, null, null, false, false, null, 32737, null);
    }

    public final MapLayerUiState refreshRainfallBaseDate() {
        // Mask 32743 writes bits 8 and 16: a new rounded base date, and the request flag cleared.
        return copy$default(this, null, false, null, currentRoundedTime(), false, false, false, false,
            null, false, null, null, false, false, null, 32743, null);
    }

    public final MapLayerUiState resetRequestFlags() {
        // Mask 32703 writes only bit 64, so this sets shouldHideRainfallRequestError to false and
        // leaves shouldRequestRainfall as it is.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false, null, 32703, null);
    }

    public final MapLayerUiState clearRequestErrors() {
        // Mask 32735 writes only bit 32, clearing the show flag.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false, null, 32735, null);
    }

    public final MapLayerUiState showRainfallRequestError() {
        // Mask 32727 writes bits 8 and 32: sets the show flag and also clears rainfallBaseDate, so
        // formatRainfallTime returns null afterwards.
        return copy$default(this, null, false, null, null, false, true, false, false, null,
            false, null, null, false, false, null, 32727, null);
    }

    public final MapLayerUiState hideRainfallRequestError() {
        // Mask 32703 writes only bit 64, setting the hide flag and leaving the show flag
        // untouched.
        return copy$default(this, null, false, null, null, false, false, true, false, null,
            false, null, null, false, false, null, 32703, null);
    }

    public final MapLayerUiState withRainfallTime(TimeOffset rainfallTime, boolean shouldRequestRainfall) {
        Intrinsics.checkNotNullParameter(rainfallTime, "rainfallTime");
        // Mask 32747 writes bits 4 and 16, so the offset and the request flag always change
        // together.
        return copy$default(this, null, false, rainfallTime, null, shouldRequestRainfall, false, false, false,
            null, false, null, null, false, false, null, 32747, null);
    }

    public final MapLayerUiState setSnowCoverEnabled(boolean enabled) {
        // Enabling uses mask 32638 (bits 1 and 128) and switches to TRAFFIC; disabling uses 32383
        // (bits 128 and 256) and also resets the observed-time text to the default.
        return enabled
            ? copy$default(this, MapType.TRAFFIC, false, null, null, false, false, false, true, null,
                false, null, null, false, false, null, 32638, null)
            : copy$default(this, null, false, null, null, false, false, false, false,
                DefaultHolder.access$createDefault(DEFAULT),
                false, null, null, false, false, null, 32383, null);
    }

    public final MapLayerUiState withSnowCoverObservedTime(String baseDateTime) {
        Date date = null;
        // Parsed with the pattern yyyyMMddHHmm in the default locale; a null input or any
        // exception from parsing leaves date null, which leads to the default text.
        if (baseDateTime != null) {
            try {
                date = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).parse(baseDateTime);
            } catch (Exception ignored) {}
        }
        TextResource snowCoverObservedTime;
        if (date != null) {
            // Reformatted as yyyy/MM/dd HH:mm; a null result from fromString also falls back to
            // the default text.
            String formattedText = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date);
            TextResource.Companion companion = TextResource.Companion;
            Intrinsics.checkNotNullExpressionValue(formattedText, "formattedText");
            snowCoverObservedTime = companion.fromString(formattedText);
            if (snowCoverObservedTime == null) {
                snowCoverObservedTime = DefaultHolder.access$createDefault(DEFAULT);
            }
        } else {
            snowCoverObservedTime = DefaultHolder.access$createDefault(DEFAULT);
        }
        // Mask 32511 writes only bit 256, the observed-time text.
        return copy$default(this, null, false, null, null, false, false, false, false,
            snowCoverObservedTime, false, null, null, false, false, null, 32511, null);
    }

    public final MapLayerUiState withSnowCoverObservedTimeValue(LocalDateTime time) {
        TextResource snowCoverObservedTime;
        // Gives the same text as withSnowCoverObservedTime, but from a LocalDateTime with no
        // parsing step; null gives the default text.
        if (time != null) {
            String formattedText = time.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
            TextResource.Companion companion = TextResource.Companion;
            Intrinsics.checkNotNullExpressionValue(formattedText, "formattedText");
            snowCoverObservedTime = companion.fromString(formattedText);
            if (snowCoverObservedTime == null) {
                snowCoverObservedTime = DefaultHolder.access$createDefault(DEFAULT);
            }
        } else {
            snowCoverObservedTime = DefaultHolder.access$createDefault(DEFAULT);
        }
        return copy$default(this, null, false, null, null, false, false, false, false,
            snowCoverObservedTime, false, null, null, false, false, null, 32511, null);
    }

    public final MapLayerUiState withZoomSpecification(MapPositionUiState menuUseCase) {
        // Mask 16383 writes only bit 16384, so it chooses the zoom and keeps every other field.
        // Snow cover takes precedence with DefaultZoomState; otherwise
        // a non-null use case gives RestoreZoomState, and null gives MinZoomState.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false,
            this.isSnowCoverEnabled ? CameraZoomState.DefaultZoomState.instance
                : (menuUseCase != null ? new CameraZoomState.RestoreZoomState(menuUseCase) : CameraZoomState.MinZoomState.instance),
            16383, null);
    }

    public final MapLayerUiState setTyphoonEnabled(boolean enabled) {
        // Enabling uses mask 32254 (bits 1 and 512) and switches to TRAFFIC; disabling uses 32255,
        // which writes only bit 512, so the typhoon message and list stay as they are.
        return enabled
            ? copy$default(this, MapType.TRAFFIC, false, null, null, false, false, false, false, null,
                true, null, null, false, false, null, 32254, null)
            : copy$default(this, null, false, null, null, false, false, false, false, null,
                false, null, null, false, false, null, 32255, null);
    }

    public final MapLayerUiState enableTyphoonAndZoom() {
        // Mask 15871 writes bits 512 and 16384: typhoon on and ZeroZoomState, keeping mapMode,
        // unlike setTyphoonEnabled(true).
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            true, null, null, false, false, CameraZoomState.ZeroZoomState.instance, 15871, null);
    }

    public final MapLayerUiState resetTyphoonRequests() {
        // Mask 24575 writes only bit 8192, setting shouldHideTyphoonMapRequestError to false.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false, null, 24575, null);
    }

    public final MapLayerUiState clearTyphoonErrors() {
        // Mask 28671 writes only bit 4096, clearing the show flag.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false, null, 28671, null);
    }

    public final MapLayerUiState showTyphoonMapRequestError() {
        // Mask 28663 writes bits 8 and 4096: sets the show flag and also clears rainfallBaseDate.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, true, false, null, 28663, null);
    }

    public final MapLayerUiState hideTyphoonMapRequestError() {
        // Mask 24575 writes only bit 8192, setting the hide flag.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, true, null, 24575, null);
    }

    public final MapLayerUiState withDefaultZoom() {
        // Mask 16383 writes only the zoom, setting MinZoomState without the snow cover check that
        // withZoomSpecification makes.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, null, null, false, false, CameraZoomState.MinZoomState.instance, 16383, null);
    }

    public final MapLayerUiState copy(
        MapType mapMode,
        boolean isRainfallEnabled,
        TimeOffset rainfallTime,
        Date rainfallBaseDate,
        boolean shouldRequestRainfall,
        boolean shouldShowRainfallRequestError,
        boolean shouldHideRainfallRequestError,
        boolean isSnowCoverEnabled,
        TextResource snowCoverObservedTime,
        boolean isTyphoonEnabled,
        TextResource typhoonMessageSource,
        List typhoonInfoList,
        boolean shouldShowTyphoonMapRequestError,
        boolean shouldHideTyphoonMapRequestError,
        CameraZoomState zoomSpecification
    ) {
        // copy$default sends every change method through here, so these checks apply to each value
        // a mask chooses.
        Intrinsics.checkNotNullParameter(mapMode, "mapMode");
        Intrinsics.checkNotNullParameter(rainfallTime, "rainfallTime");
        Intrinsics.checkNotNullParameter(snowCoverObservedTime, "snowCoverObservedTime");
        Intrinsics.checkNotNullParameter(typhoonMessageSource, "typhoonMessageSource");
        Intrinsics.checkNotNullParameter(typhoonInfoList, "typhoonInfoList");
        Intrinsics.checkNotNullParameter(zoomSpecification, "zoomSpecification");
        return new MapLayerUiState(
            mapMode, isRainfallEnabled, rainfallTime, rainfallBaseDate,
            shouldRequestRainfall, shouldShowRainfallRequestError, shouldHideRainfallRequestError,
            isSnowCoverEnabled, snowCoverObservedTime, isTyphoonEnabled, typhoonMessageSource,
            typhoonInfoList, shouldShowTyphoonMapRequestError, shouldHideTyphoonMapRequestError,
            zoomSpecification
        );
    }

    public final boolean hasTyphoonInfo() {
        return !this.typhoonInfoList.isEmpty();
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MapLayerUiState)) return false;
        MapLayerUiState that = (MapLayerUiState) obj;
        // mapMode and rainfallTime are compared by reference and the rest with the null-tolerant
        // Intrinsics.areEqual; mapModeOverlay is skipped because it follows from mapMode.
        if (this.mapMode != that.mapMode) return false;
        if (this.isRainfallEnabled != that.isRainfallEnabled) return false;
        if (this.rainfallTime != that.rainfallTime) return false;
        if (!Intrinsics.areEqual(this.rainfallBaseDate, that.rainfallBaseDate)) return false;
        if (this.shouldRequestRainfall != that.shouldRequestRainfall) return false;
        if (this.shouldShowRainfallRequestError != that.shouldShowRainfallRequestError) return false;
        if (this.shouldHideRainfallRequestError != that.shouldHideRainfallRequestError) return false;
        if (this.isSnowCoverEnabled != that.isSnowCoverEnabled) return false;
        if (!Intrinsics.areEqual(this.snowCoverObservedTime, that.snowCoverObservedTime)) return false;
        if (this.isTyphoonEnabled != that.isTyphoonEnabled) return false;
        if (!Intrinsics.areEqual(this.typhoonMessageSource, that.typhoonMessageSource)) return false;
        if (!Intrinsics.areEqual(this.typhoonInfoList, that.typhoonInfoList)) return false;
        if (this.shouldShowTyphoonMapRequestError != that.shouldShowTyphoonMapRequestError) return false;
        if (this.shouldHideTyphoonMapRequestError != that.shouldHideTyphoonMapRequestError) return false;
        return Intrinsics.areEqual(this.zoomSpecification, that.zoomSpecification);
    }

    public final MapType getMapMode() {
        return this.mapMode;
    }

    public final String formatRainfallTime() {
        // Returns null while no base date is set.
        if (this.rainfallBaseDate == null) return null;
        Calendar instance = Calendar.getInstance();
        instance.setTime(this.rainfallBaseDate);
        // Field 12 is Calendar.MINUTE, so the offset's minutes are added to the base date: base
        // 10:30 with getMinutes() of 20 gives "10:50", and a negative value moves it back.
        // Calendar and SimpleDateFormat both use the default time zone; only the locale is fixed
        // to JAPAN.
        instance.add(12, this.rainfallTime.getMinutes());
        Date time = instance.getTime();
        return new SimpleDateFormat("HH:mm", Locale.JAPAN).format(time);
    }

    public final TimeOffset getRainfallTime() {
        return this.rainfallTime;
    }

    public int hashCode() {
        // Each boolean adds 0 or 1 (the ternaries never change that value), folded with 31 in the
        // same field order as equals; mapModeOverlay is left out to stay consistent with it.
        int hash = this.mapMode.hashCode() * 31;
        int rainfallEnabled = this.isRainfallEnabled ? 1 : 0;
        int i = hash + (rainfallEnabled != 0 ? 1 : rainfallEnabled);
        int baseHash = (i * 31) + this.rainfallTime.hashCode();
        Date rainfallDate = this.rainfallBaseDate;
        int hasDate = (baseHash * 31) + (rainfallDate == null ? 0 : rainfallDate.hashCode());
        int shouldRequest = this.shouldRequestRainfall ? 1 : 0;
        int afterRequest = hasDate * 31 + (shouldRequest != 0 ? 1 : shouldRequest);
        int showError = this.shouldShowRainfallRequestError ? 1 : 0;
        int afterShow = afterRequest * 31 + (showError != 0 ? 1 : showError);
        int hideError = this.shouldHideRainfallRequestError ? 1 : 0;
        int afterHide = afterShow * 31 + (hideError != 0 ? 1 : hideError);
        int snowCover = this.isSnowCoverEnabled ? 1 : 0;
        int afterSnow = afterHide * 31 + (snowCover != 0 ? 1 : snowCover);
        int snowCoverTextHash = afterSnow * 31 + this.snowCoverObservedTime.hashCode();
        int typhoonEnabled = this.isTyphoonEnabled ? 1 : 0;
        int afterTyphoon = typhoonEnabled != 0 ? 1 : typhoonEnabled;
        int sourceHash = ((snowCoverTextHash * 31 + afterTyphoon) * 31 + this.typhoonMessageSource.hashCode()) * 31;
        int infoHash = sourceHash + this.typhoonInfoList.hashCode();
        int requestError = this.shouldShowTyphoonMapRequestError ? 1 : 0;
        int afterRequestError = infoHash * 31 + (requestError != 0 ? 1 : requestError);
        int hideTyphoon = this.shouldHideTyphoonMapRequestError ? 1 : 0;
        int afterHideTyphoon = afterRequestError * 31 + (hideTyphoon != 0 ? 1 : hideTyphoon);
        return afterHideTyphoon * 31 + this.zoomSpecification.hashCode();
    }

    public final boolean isShouldHideRainfallRequestError() {
        return this.shouldHideRainfallRequestError;
    }

    public final boolean isShouldHideTyphoonMapRequestError() {
        return this.shouldHideTyphoonMapRequestError;
    }

    public final boolean isShouldRequestRainfall() {
        return this.shouldRequestRainfall;
    }

    public final boolean isShouldShowRainfallRequestError() {
        return this.shouldShowRainfallRequestError;
    }

    public final boolean isShouldShowTyphoonMapRequestError() {
        return this.shouldShowTyphoonMapRequestError;
    }

    public final TextResource getSnowCoverObservedTime() {
        return this.snowCoverObservedTime;
    }

    public final List getTyphoonInfoList() {
        return this.typhoonInfoList;
    }

    public final TextResource getTyphoonMessageSource() {
        return this.typhoonMessageSource;
    }

    public final CameraZoomState getZoomSpecification() {
        return this.zoomSpecification;
    }

    public final boolean hasAnyOverlay() {
        // True when any of the three overlays is on; the map type alone does not count.
        return this.isRainfallEnabled || this.isSnowCoverEnabled || this.isTyphoonEnabled;
    }

    /**
     * No layer setting pauses the map's updates, so this stays true; the map view pauses them
     * itself while its screen is not in the foreground.
     */
    public final boolean isMapUpdateEnabled() {
        return true;
    }

    public final boolean isRainfallEnabledState() {
        return this.isRainfallEnabled;
    }

    public final boolean isSatellite() {
        return this.mapMode == MapType.SATELLITE;
    }

    public String toString() {
        return "MapLayerUiState(mapMode=" + this.mapMode
            + ", isRainfallEnabled=" + this.isRainfallEnabled
            + ", rainfallTime=" + this.rainfallTime
            + ", rainfallBaseDate=" + this.rainfallBaseDate
            + ", shouldRequestRainfall=" + this.shouldRequestRainfall
            + ", shouldShowRainfallRequestError=" + this.shouldShowRainfallRequestError
            + ", shouldHideRainfallRequestError=" + this.shouldHideRainfallRequestError
            + ", isSnowCoverEnabled=" + this.isSnowCoverEnabled
            + ", snowCoverObservedTime=" + this.snowCoverObservedTime
            + ", isTyphoonEnabled=" + this.isTyphoonEnabled
            + ", typhoonMessageSource=" + this.typhoonMessageSource
            + ", typhoonInfoList=" + this.typhoonInfoList
            + ", shouldShowTyphoonMapRequestError=" + this.shouldShowTyphoonMapRequestError
            + ", shouldHideTyphoonMapRequestError=" + this.shouldHideTyphoonMapRequestError
            + ", zoomSpecification=" + this.zoomSpecification + ")";
    }

    public final boolean isSnowCoverEnabledState() {
        return this.isSnowCoverEnabled;
    }

    public final boolean isMapModeOverlay() {
        return this.mapModeOverlay;
    }

    public final boolean isTraffic() {
        return this.mapMode == MapType.TRAFFIC;
    }

    public final boolean isTyphoonEnabledState() {
        return this.isTyphoonEnabled;
    }

    public final MapLayerUiState resetTyphoonInfo() {
        // Mask 29695 rewrites bits 1024 and 2048 together: the cleared-message text and the
        // CollectionsKt.emptyList() list.
        return copy$default(this, null, false, null, null, false, false, false, false, null,
            false, TextResource.Companion.fromResId(MapStrings.TYPHOON_INFO_CLEARED), CollectionsKt.emptyList(), false, false, null, 29695, null);
    }

    public final MapLayerUiState withTyphoonInfoList(List typhoonInfoList) {
        // A non-empty list is stored as given, with TYPHOON_INFO_COUNT taking its size, e.g. a
        // three-entry list gives the count argument 3.
        Intrinsics.checkNotNullParameter(typhoonInfoList, "typhoonInfoList");
        // Mask 29695 writes message and list together, so the count text is built from the list it
        // is stored with. An empty input gets TYPHOON_INFO_NONE and the CollectionsKt.emptyList() list
        // instead of the caller's list.
        return typhoonInfoList.isEmpty()
            ? copy$default(this, null, false, null, null, false, false, false, false, null,
                false, TextResource.Companion.fromResId(MapStrings.TYPHOON_INFO_NONE), CollectionsKt.emptyList(), false, false, null, 29695, null)
            : copy$default(this, null, false, null, null, false, false, false, false, null,
                false, TextResource.Companion.fromResIdWithArgs(MapStrings.TYPHOON_INFO_COUNT, Integer.valueOf(typhoonInfoList.size())), typhoonInfoList,
                false, false, null, 29695, null);
    }
}
