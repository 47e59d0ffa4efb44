/*
 * Represents one map spot's label, with one style per route match state; the style in use depends
 * on whether the spot is route dependent and along the route. Each frame the layer calls
 * layoutBounds to project the spot and get its margin-grown screen box, then setEnabled with the
 * overlap result, markOccupied for enabled spots, and finally drawIfVisible. Opacity carries the
 * fade. It starts at 0 and is set to 1 when setEnabled finds the spot visible or when fading is
 * turned off. It drops by 0.2 on each drawn frame while the spot is hidden.
 */
package lettering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.gl.GraphicContext;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.input.TouchEvent;
import app.overlay.AnchoredTexture;
import app.overlay.TextureCache;
import app.overlay2.MapSprite;
import app.screen.Point2;
import app.geo.ZoomRange;
import app.traffic.model.MapTypes;

public class SpotLettering implements MapSprite.SpriteListener {

    public interface ClickListener {
        void onMapSpotLetteringClick(NTMapSpotData spot);
    }

    public interface HideListener {
        void onLabelHidden();
    }

    /**
     * Reused for every projection; layoutBounds fills it, and the layer reads it for paint
     * ordering and the nearby-spot search.
     */
    private Point2 screenPoint;

    /**
     * Reused box returned by layoutBounds, so each caller gets this same object, which the next
     * layout overwrites.
     */
    private RectF bounds;
    private boolean canFade = true;
    private boolean enabled = true;

    /**
     * Starting at 0 keeps a new spot undrawn until setEnabled finds it visible.
     */
    private float opacity = 0.0f;
    private boolean routeDependent = false;
    private boolean alongRoute = false;

    private float margin;
    private ZoomRange zoomRange;
    private int priority;
    private NTMapSpotLetteringGroupingOption groupingOption;
    private Map styles;
    private NTMapSpotLetteringStyleInfoModifier modifier;
    /**
     * True once layoutBounds has run this frame; drawIfVisible consumes it and lays out on its own
     * only when the layer did not.
     */
    private boolean positioned = false;
    /**
     * Shared fallback returned when neither the current route state nor DEFAULT has a style.
     */
    private static final MapSpotLettering EMPTY_STYLE = new MapSpotLettering();
    private NTGeoLocation location;
    private HideListener hideListener;
    private ClickListener clickListener;
    private Context context;
    private NTMapSpotData spot;

    private void applyStyleInfo(NTMapSpotLetteringStyleInfo styleInfo) {
        this.margin = styleInfo.getBoundingBoxMargin();
        this.zoomRange = styleInfo.getZoomRange();
        this.priority = styleInfo.getPriority();
        this.groupingOption = styleInfo.getGroupingOption();
    }

    private SpotLettering(Context context, NTMapSpotData spot) {
        screenPoint = new Point2();
        this.context = context;
        this.spot = spot;
        this.location = spot.getDispCoordinate();
        styles = new HashMap();
        bounds = new RectF();
        modifier = null;
    }

    /**
     * Builds one style per route match type that has a label style. An icon-resource source loads
     * a texture from the resource, and a view source uploads the item's prerendered bitmap for
     * that type. Any other source, or a missing bitmap, leaves the label texture null. The same
     * symbol texture goes into every style.
     */
    public static SpotLettering create(GraphicContext gl, NTMapSpotLetteringObject item, Context context, AnchoredTexture symbolTex, TextureCache cache) {
        NTMapSpotData poi = item.getMapSpot();
        final SpotLettering spot = new SpotLettering(context, poi);

        NTMapSpotLetteringStyleInfo styleInfo = item.getStyleInfo();
        for (MapTypes.RouteMatchType routeType : MapTypes.RouteMatchType.values()) {
            NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(routeType);
            if (labelStyle == null) {
                continue;
            }

            AnchoredTexture labelIconTex = null;

            if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.ICON_RESOURCE) {
                labelIconTex = new AnchoredTexture(context, gl, labelStyle.getIconResource(), cache);
            } else if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                Bitmap bitmap = item.getViewBitmapMap().get(routeType);
                if (bitmap != null) {
                    labelIconTex = new AnchoredTexture(gl, bitmap);
                    // The bitmap is recycled right after upload, so the item's bitmap for this
                    // route type cannot be drawn again.
                    bitmap.recycle();
                }
            }

            MapSpotLettering letteringStyle = new MapSpotLettering(context, poi, labelStyle, labelIconTex, symbolTex);
            spot.putStyle(routeType, letteringStyle);
        }

        spot.applyStyleInfo(styleInfo);
        return spot;
    }

    public void setAlongRoute(boolean alongRoute) {
        this.alongRoute = alongRoute;
    }

    public void setOnRoute(boolean onRoute) {
        this.routeDependent = onRoute;
    }

    void setHideListener(HideListener listener) {
        this.hideListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Example: a route-dependent spot off the route asks for OFF_ROUTE. If only a DEFAULT style
     * was built, DEFAULT is used; if there is no DEFAULT either, EMPTY_STYLE is used.
     */
    private MapSpotLettering currentStyle() {
        MapTypes.RouteMatchType routeType = getRouteState();
        MapSpotLettering style;
        if (styles.containsKey(routeType)) {
            style = (MapSpotLettering) styles.get(routeType);
        } else {
            style = (MapSpotLettering) styles.get(MapTypes.RouteMatchType.DEFAULT);
            if (style == null) {
                return EMPTY_STYLE;
            }
        }

        return style;
    }

    private boolean isInZoomRange(float tileZoomLevel) {
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(tileZoomLevel);
    }

    private void putStyle(MapTypes.RouteMatchType routeType, MapSpotLettering style) {
        styles.put(routeType, style);
    }

    /**
     * The argument must not be null, since equals is called on it; use clearModifier to drop a
     * modifier. An equal modifier keeps the current instance.
     */
    public void setModifier(NTMapSpotLetteringStyleInfoModifier modifier) {
        if (modifier.equals(this.modifier)) {
            return;
        }

        this.modifier = modifier;
    }

    /**
     * Opacity jumps to 1 only when the spot is now visible; disabling leaves opacity as it is, so
     * drawIfVisible can fade the label out.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (isVisible()) {
            opacity = 1.0f;
        }
    }

    boolean isHit(TouchEvent event) {
        if (!enabled) {
            return false;
        }

        return currentStyle().hitTest(event);
    }

    /**
     * Resetting to an empty rectangle makes the first union copy the style box instead of merging
     * it with last frame's box. Example: a style box (10,20,50,40) with margin 5 grows to
     * (5,15,55,45).
     */
    RectF layoutBounds(MapState mapState, NTMapSpotLetteringStyleInfoModifier modifier) {
        positioned = true;

        mapState.worldToClient(location, screenPoint);

        RectF b = currentStyle().computeBounds(screenPoint, modifier);

        bounds.set(0f, 0f, 0f, 0f);
        bounds.union(b);
        bounds.union(bounds.left - margin, bounds.top - margin);
        bounds.union(bounds.right + margin, bounds.bottom + margin);

        return bounds;
    }

    @Override
    public void onStateChanged(MapSprite sprite) {
    }

    @Override
    public void onDragStart(MapSprite sprite, Point2 p) {

    }

    @Override
    public void onPress(MapSprite sprite) {
    }

    @Override
    public void onRelease(MapSprite sprite) {
        if (clickListener != null) {
            clickListener.onMapSpotLetteringClick(spot);
        }
    }

    @Override
    public void onDrag(MapSprite sprite, Point2 p) {

    }

    @Override
    public void onCancel(MapSprite sprite) {
    }

    /**
     * The layer calls this only for spots left enabled, after every overlap test of the frame.
     */
    void markOccupied(NTNvPolygonReductor reductor) {
        MapSpotLettering style = currentStyle();
        style.updateSpaceVisibility(reductor);
    }

    public void clearModifier() {
        if (modifier == null) {
            return;
        }

        modifier = null;
    }

    public void releaseStyles(GraphicContext gl) {
        Iterator iterator = styles.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pairs = (Map.Entry) iterator.next();
            MapSpotLettering letteringStyle = ((MapSpotLettering) pairs.getValue());
            letteringStyle.release(gl);
        }
    }

    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }

    /**
     * Example: with routeDependent false the result is DEFAULT whatever alongRoute holds; with
     * both true it is ALONG_ROUTE.
     */
    MapTypes.RouteMatchType getRouteState() {
        return routeDependent ? alongRoute ? MapTypes.RouteMatchType.ALONG_ROUTE : MapTypes.RouteMatchType.OFF_ROUTE : MapTypes.RouteMatchType.DEFAULT;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public NTMapSpotData getSpot() {
        return spot;
    }

    public Point2 getScreenPoint() {
        return screenPoint;
    }

    /**
     * A modifier's priority replaces the one from the style info while the modifier is set.
     */
    public int getPriority() {
        if (modifier != null) {
            return modifier.getPriority();
        }

        return priority;
    }

    public NTMapSpotLetteringStyleInfoModifier getModifier() {
        return modifier;
    }

    public boolean isVisible() {
        boolean visible = true;
        if (modifier != null) {
            visible = modifier.isVisible();
        }
        return enabled && visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false when the spot is faded out, outside the zoom range or off the draw area;
     * otherwise it returns the enabled flag. So a disabled label that is still fading is drawn but
     * not reported as shown.
     */
    boolean drawIfVisible(GraphicContext gl, RenderContext renderContext) {
        boolean laidOut = positioned;
        positioned = false;

        // Clamped to 0; only setEnabled or setCanFade raise it again, so a faded spot stays
        // undrawn until one of them does.
        if (opacity <= 0f) {
            opacity = 0f;
            return false;
        }

        MapState mapState = renderContext.getMapState();

        if (!isInZoomRange(mapState.getTileZoomLevel())) {
            return false;
        }

        // layoutBounds sets positioned, so the flag is reset here to keep this frame's own layout
        // from counting for the next frame.
        if (!laidOut) {
            layoutBounds(mapState, modifier);
            positioned = false;
        }

        if (!RectF.intersects(mapState.getDrawArea(), bounds)) {
            return false;
        }

        if (!isVisible()) {
            if (!canFade) {
                return false;
            }

            // From 1.0 the label is drawn at about 0.8, 0.6, 0.4 and 0.2. The check at the top
            // stops drawing once opacity is no longer above 0.
            opacity -= 0.2f;

            // The layer is the listener and requests another frame, so the fade keeps going
            // without other redraws.
            if (hideListener != null) {
                hideListener.onLabelHidden();
            }
        }

        currentStyle().draw(gl, renderContext, opacity, modifier);
        positioned = false;
        return enabled;
    }

    /**
     * With fading off, opacity is held at 1, so a hidden spot is skipped outright and a visible
     * one shows at full strength.
     */
    public void setCanFade(boolean canFade) {
        this.canFade = canFade;
        if (!canFade) {
            opacity = 1.0f;
        }
    }

    /**
     * Passes the running flag and this spot to every style, not just the one for the current route
     * state.
     */
    public void updateStyles(boolean running) {
        Iterator iterator = styles.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pairs = (Map.Entry) iterator.next();
            MapSpotLettering letteringStyle = ((MapSpotLettering) pairs.getValue());
            letteringStyle.setDisplayState(running, this);
        }
    }
}
