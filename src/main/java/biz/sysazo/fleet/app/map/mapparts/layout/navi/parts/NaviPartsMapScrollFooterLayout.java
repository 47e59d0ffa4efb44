/*
 * Accepts the same lifecycle calls as the other navigation part layouts, but onGuideCleared,
 * bindMapParts and updateGuide all do nothing, so it only hosts whatever children are inflated
 * into it.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.mappart.MapPartsView;

import guidance.RouteGuidanceList;

public class NaviPartsMapScrollFooterLayout extends RelativeLayout {

    public NaviPartsMapScrollFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviPartsMapScrollFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onGuideCleared() {
    }

    public void bindMapParts(NavigationMapPartsView mapParts) {
    }

    public void updateGuide(RouteGuidanceList guideList) {
    }
}
