/*
 * Map-parts view with no child parts of its own: show and setScrollStatus are empty, and the other
 * two overrides only call the base class.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

public final class MapPartsMatterSortLayout extends MapPartsView {

    public MapPartsMatterSortLayout(final Context context, final AttributeSet attr) {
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
     * Scroll changes are ignored here; nothing is shown or hidden.
     */
    @Override
    public void setScrollStatus(final boolean scroll) {
    }

}
