/*
 * Holds the display conditions for crowd info: colors per level, data generation, range and
 * visibility. It reports each accepted change to one listener. Timestamp and range changes pass
 * true to ask the listener to drop cached data. Color and visibility changes pass false, so only
 * drawing is refreshed. Timestamp, range and visibility setters ignore a value equal to the
 * current one, but setColorMap always notifies.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.traffic.model.MapTypes;

public class NTCrowdInfoCondition {

    /**
     * All nine default colors share alpha 0xB2, which is 178 of 255, or about 70% opacity.
     */
    private static final int LEVEL1_COLOR = Color.argb(0xB2, 0xDE, 0xED, 0xE7);
    private static final int LEVEL2_COLOR = Color.argb(0xB2, 0xD1, 0xEB, 0xE5);
    private static final int LEVEL3_COLOR = Color.argb(0xB2, 0xFB, 0xEB, 0x7E);
    private static final int LEVEL4_COLOR = Color.argb(0xB2, 0xF8, 0xD5, 0x6A);
    private static final int LEVEL5_COLOR = Color.argb(0xB2, 0xF3, 0xB4, 0x56);
    private static final int LEVEL6_COLOR = Color.argb(0xB2, 0xF3, 0xA4, 0x59);
    private static final int LEVEL7_COLOR = Color.argb(0xB2, 0xE7, 0x7D, 0x69);
    private static final int LEVEL8_COLOR = Color.argb(0xB2, 0xE4, 0x63, 0x5C);
    private static final int LEVEL9_COLOR = Color.argb(0xB2, 0xDD, 0x53, 0x36);

    /**
     * Empty until setColorMap or getColorMap fills it with the nine defaults.
     */
    private Map<MapTypes.ScaleLevel, Integer> mColorMap = new HashMap<>();
    private Date mTimeStamp;
    private int mRange;
    private boolean mIsVisible = false;
    private NTOnCrowdInfoStatusChangeListener mStatusChangeListener;

    /**
     * The argument is true when data that depends on timestamp or range must be discarded.
     */
    interface NTOnCrowdInfoStatusChangeListener {
        void onChangeStatus(boolean updateCache);
    }

    final void setStatusChangeListener(NTOnCrowdInfoStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    private void update() {
        update(false);
    }

    /**
     * Without a listener a change is only stored; the manager reads the stored values when the
     * condition is attached.
     */
    private void update(boolean updateCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(updateCache);
        }
    }

    private void applyDefaultColor() {
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(MapTypes.ScaleLevel.LEVEL_9, LEVEL9_COLOR);
    }

    /**
     * 混雑度の色を設定します.
     *
     * @param colorMap レベルと色が設定されたMap
     */
    public void setColorMap(Map<MapTypes.ScaleLevel, Integer> colorMap) {
        // Defaults are reapplied first, so a map holding only LEVEL_3 overrides just that level
        // and resets levels 1, 2 and 4 to 9 to their defaults, undoing earlier custom colors.
        applyDefaultColor();

        // A null or empty map restores all defaults and still notifies the listener.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }

        mColorMap.putAll(colorMap);

        update();
    }

    public Map<MapTypes.ScaleLevel, Integer> getColorMap() {
        // The lazy fill guarantees callers see at least the nine default levels. The internal map
        // itself is returned, so edits by a caller change the stored colors without any
        // notification.
        if (mColorMap.isEmpty()) {
            applyDefaultColor();
        }
        return mColorMap;
    }

    /**
     * 混雑度情報の世代を設定します.
     *
     * @param timeStamp 混雑度情報の世代
     */
    public void setTimeStamp(Date timeStamp) {
        // Date.equals compares millisecond values. Setting null while a date is held clears it and
        // notifies, and setting null while already null also notifies.
        if (mTimeStamp != null && mTimeStamp.equals(timeStamp)) {
            return;
        }
        mTimeStamp = timeStamp;

        update(true);
    }

    public Date getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * 表示範囲を設定します.
     *
     * @param range 表示範囲
     */
    public void setRange(int range) {
        // The range starts at 0, so setRange(0) on a new condition changes nothing and sends no
        // notification.
        if (mRange == range) {
            return;
        }
        mRange = range;

        update(true);
    }

    public int getRange() {
        return mRange;
    }

    /**
     * 混雑度情報の表示、非表示を切り替えます.
     *
     * @param isVisible true:表示,false:非表示
     */
    public void setIsVisible(boolean isVisible) {
        // An unchanged flag returns before the listener is called, so repeated calls do not
        // trigger a redraw.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;

        update();
    }

    public boolean isVisible() {
        return mIsVisible;
    }

}
