/*
 * Blank layout for the empty state: no child parts are looked up, show and setScrollStatus do
 * nothing, and setPartsData and markScrolled run only the base-class code.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

/**
 * 何もない状態へ切り替える際の実装
 */
public final class MapPartsNoneLayout extends MapPartsView {
    public MapPartsNoneLayout(final Context context, final AttributeSet attr) {
        super(context, attr);
        // Intentionally blank
    }

    @Override
    public void show() {

    }

    @Override
    public void setPartsData(final NavigationMapPartsView parts) {
        // The base call is still made, so the base class receives the parts view just as in the
        // other layouts.
        super.setPartsData(parts);
        // Intentionally blank
    }

    @Override
    public void markScrolled(final RouteGuidanceList guidances) {
        super.markScrolled(guidances);
        // Intentionally blank
    }

    @Override
    public void setScrollStatus(final boolean scroll) {
        // Intentionally blank
    }
}
