/*
 * Holds the display settings for the UV rays layer, a visibility flag and a color per GustLevel,
 * and notifies one registered listener whenever either setting changes. The manager in this
 * package installs that listener through the package-private setter and redraws on each callback.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import app.traffic.model.MapTypes.GustLevel;

public class NTUvRaysCondition {

	/**
	 * Callback for the owning manager; isClearCache asks the manager to drop its cached data
	 * before redrawing.
	 */
	interface NTOnUvRaysStatusChangeListener {
		public void onChangeStatus(boolean isClearCache);
	}

	/**
	 * The map stays empty until setColorMap is first called, because the defaults are only written
	 * there.
	 */
	private Map<GustLevel, Integer> mColorMap = new HashMap<GustLevel, Integer>();
	private boolean mIsVisible = false;

	private NTOnUvRaysStatusChangeListener mStatusChangeListener;

	private void update() {
		update(false);
	}

	/**
	 * Nothing happens when no listener is attached, so changes made before the condition reaches a
	 * manager are kept but not announced.
	 */
	private void update(boolean isClearCache) {
		if (mStatusChangeListener != null) {
			mStatusChangeListener.onChangeStatus(isClearCache);
		}
	}

	// 通常は数値が大きくなるほど色を濃くする。
	private static final int LEVEL1_COLOR = Color.argb(178, 88, 172, 234);
	private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
	private static final int LEVEL3_COLOR = Color.argb(178, 226, 196, 35);
	private static final int LEVEL4_COLOR = Color.argb(178, 226, 181, 32);
	private static final int LEVEL5_COLOR = Color.argb(178, 226, 167, 33);
	private static final int LEVEL6_COLOR = Color.argb(178, 214, 82, 34);
	private static final int LEVEL7_COLOR = Color.argb(178, 214, 34, 34);
	private static final int LEVEL8_COLOR = Color.argb(178, 194, 34, 214);
	private static final int LEVEL9_COLOR = Color.argb(178, 163, 28, 180);
	private static final int LEVEL10_COLOR = Color.argb(178, 131, 17, 145);
	private static final int LEVEL11_COLOR = Color.argb(178, 89, 17, 136);
	private static final int LEVEL12_COLOR = Color.argb(178, 69, 7, 110);
	private static final int LEVEL13_COLOR = Color.argb(178, 36, 2, 56);

	/**
	 * Writes all thirteen levels with alpha 178, overwriting any earlier custom color stored under
	 * those keys.
	 */
	private void applyDefaultColor() {
		mColorMap.put(GustLevel.LEVEL_1, LEVEL1_COLOR);
		mColorMap.put(GustLevel.LEVEL_2, LEVEL2_COLOR);
		mColorMap.put(GustLevel.LEVEL_3, LEVEL3_COLOR);
		mColorMap.put(GustLevel.LEVEL_4, LEVEL4_COLOR);
		mColorMap.put(GustLevel.LEVEL_5, LEVEL5_COLOR);
		mColorMap.put(GustLevel.LEVEL_6, LEVEL6_COLOR);
		mColorMap.put(GustLevel.LEVEL_7, LEVEL7_COLOR);
		mColorMap.put(GustLevel.LEVEL_8, LEVEL8_COLOR);
		mColorMap.put(GustLevel.LEVEL_9, LEVEL9_COLOR);
		mColorMap.put(GustLevel.LEVEL_10, LEVEL10_COLOR);
		mColorMap.put(GustLevel.LEVEL_11, LEVEL11_COLOR);
		mColorMap.put(GustLevel.LEVEL_12, LEVEL12_COLOR);
		mColorMap.put(GustLevel.LEVEL_13, LEVEL13_COLOR);
	}

	public Map<GustLevel, Integer> getColorMap() {
		return mColorMap;
	}

	public boolean isVisible() {
		return mIsVisible;
	}

	/**
	 * The defaults are applied first and the caller's entries are laid over them. For example, a
	 * map holding only LEVEL_3 yields the default colors for the other twelve levels, and null or
	 * empty restores all thirteen defaults. Either way the listener is notified without a cache
	 * clear.
	 */
	public void setColorMap(Map<GustLevel, Integer> map) {
		applyDefaultColor();
		if (map != null && !map.isEmpty()) {
			mColorMap.putAll(map);
			update();
		} else {
			update();
		}
	}

	public void setIsVisible(boolean isVisible) {
		if (mIsVisible == isVisible) {
			return;
		}

		mIsVisible = isVisible;
		update();
	}

	final void setStatusChangeListener(NTOnUvRaysStatusChangeListener listener) {
		mStatusChangeListener = listener;
	}
}
