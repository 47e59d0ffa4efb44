/*
 * Default navigation layout that adds no behaviour: show and setScrollStatus are empty, and
 * setPartsData and markScrolled only pass through to the base class.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

/**
 * デフォルトガイドレイアウト
 */
public class MapPartsNaviDefaultLayout extends MapPartsView {

    public MapPartsNaviDefaultLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void show() {
    }

    @Override
    public void setPartsData(final NavigationMapPartsView parts) {
        super.setPartsData(parts);
    }

    @Override
    public void markScrolled(final RouteGuidanceList guidances) {
        super.markScrolled(guidances);
    }

    /**
     * Ignores the scroll state; no view is hidden or shown.
     */
    @Override
    public void setScrollStatus(final boolean scroll) {
    }
}
