/*
 * Turns a RouteLineAttribute into an NTGeoJsonFigureLineInfo and memoizes the result for each
 * distinct attribute value. Each built info has two solid strokes, outline first and inline
 * second, with widths scaled to pixels by screen density and the attribute's priority applied.
 */
package map.route2;

import android.content.Context;

import app.stroke.SolidStrokeStyle;
import app.stroke.StrokeStyle;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RouteLineInfoCache {

    private final Context context;
    /**
     * Keyed by RouteLineAttribute value equality. Entries stay for the life of this cache.
     */
    private final Map infoCache;

    public RouteLineInfoCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.infoCache = new LinkedHashMap();
    }

    private final NTGeoJsonFigureLineInfo buildLineInfo(RouteLineAttribute attribute, Context context) {
        // Example: an 8.0 inline width at density 2.0 gives a 16-pixel stroke.
        float density = context.getResources().getDisplayMetrics().density;
        LinkedList<StrokeStyle> styles = new LinkedList<>();
        
        // Outline
        styles.add(new SolidStrokeStyle(
                attribute.getOutlineWidth() * density, 
                attribute.getOutlineColor().toColor(context)));
        
        // Inline
        styles.add(new SolidStrokeStyle(
                attribute.getInlineWidth() * density, 
                attribute.getInlineColor().toColor(context)));

        NTGeoJsonFigureLineInfo info = new NTGeoJsonFigureLineInfo(styles);
        info.setPriority(attribute.getPriority());
        return info;
    }

    /**
     * On a miss, the info is built with the stored context, with colors resolved at that moment,
     * and then stored. Equal attributes get the same instance back.
     */
    public final NTGeoJsonFigureLineInfo getLineInfo(RouteLineAttribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        NTGeoJsonFigureLineInfo info = (NTGeoJsonFigureLineInfo) infoCache.get(attribute);
        if (info == null) {
            info = buildLineInfo(attribute, context);
            infoCache.put(attribute, info);
        }
        return info;
    }
}
