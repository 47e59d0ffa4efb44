/*
 * Empty route layout: show and setScrollStatus do nothing, and setPartsData and markScrolled are
 * not overridden, so the base-class versions run unchanged.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;

import app.mappart.MapPartsView;

public final class MapPartsRouteLayout extends MapPartsView {
    public MapPartsRouteLayout(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void show() {

    }

    @Override
    public void setScrollStatus(boolean scroll) {

    }
}
