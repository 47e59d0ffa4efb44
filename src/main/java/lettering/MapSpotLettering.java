/*
 * Groups the lettering drawn around one map spot: an optional main label sprite, an optional
 * origin marker tinted with a style color, and a list of addition items built from the style's
 * addition entries. The constructor reads the label style once. computeBounds sets the shared
 * anchor point and bounds rectangle. updateSpaceVisibility and draw read those two fields, so
 * computeBounds must come first, or they work from the initial zero anchor and empty bounds. draw
 * paints additions with negative priority under the marker and label, and the rest over them.
 * release frees textures and empties the addition list.
 */
package lettering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringAdditionStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.traffic.model.MapTypes;
import app.overlay.AnchoredTexture;
import app.overlay.TextureImage;
import app.overlay2.MapSprite;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Box;
import app.screen.Point2;

public class MapSpotLettering {
    private MapSprite mainLabel;
    private float labelScale;

    private TextureImage originMarker;
    private int originColor;

    private Point2 anchor = new Point2();
    private RectF bounds = new RectF();

    /**
     * Holds LetteringItem objects sorted by ascending priority; stays null when the style has no
     * addition list, and every loop over it checks for that.
     */
    private List additions;

    /**
     * Subtraction orders by ascending priority; for priorities -1 and 2 it returns -3, so -1 sorts
     * first.
     */
    private final static Comparator<LetteringItem> ORDER_COMPARATOR = new Comparator<LetteringItem>() {
        @Override
        public int compare(LetteringItem lhs, LetteringItem rhs) {
            return lhs.getPriority() - rhs.getPriority();
        }
    };


    /**
     * Leaves every member null or zero, so draw paints nothing, hitTest returns false and
     * computeBounds returns an empty rectangle at the given point.
     */
    public MapSpotLettering() {
    }

    public MapSpotLettering(
            Context context,
            NTMapSpotData mapSpot,
            NTMapSpotLetteringLabelStyle labelStyle,
            AnchoredTexture label,
            TextureImage originMarker) {

        // Without a label texture there is no sprite and labelScale stays 0.
        if (label != null) {
            mainLabel = new MapSprite(0, 0);
            mainLabel.setImageForState(label, MapSprite.ImageState.NORMAL);
            mainLabel.setAnchor(labelStyle.getGravity());
            mainLabel.setOffset(labelStyle.getOffset());

            labelScale = labelStyle.getLabelScale();
        }

        // When the origin point is disabled the marker stays null, so it is neither drawn nor
        // counted in the bounds.
        if (labelStyle.getOriginPointEnable()) {
            this.originMarker = originMarker;
            this.originColor = labelStyle.getOriginPointColor();
        }

        if (labelStyle.getAdditionStyleList() != null) {
            List<LetteringItem> additionList = new ArrayList<LetteringItem>();
            for (NTMapSpotLetteringAdditionStyle additionStyle : labelStyle.getAdditionStyleList()) {
                LetteringItem item = additionStyle.create(context, mapSpot);
                // Additions take the label scale even when no main label was created.
                item.setScale(labelStyle.getLabelScale());
                additionList.add(item);
            }

            // Collections.sort is stable, so items of equal priority keep the style list's order.
            Collections.sort(additionList, ORDER_COMPARATOR);
            additions = additionList;
        }
    }

    /**
     * Returns the point of the rectangle named by the anchor; for bounds (10,20,50,40) and RIGHT
     * this gives (50,30). Any anchor not listed gives (0,0).
     */
    private Point2 pointForAnchor(RectF bounds, MapTypes.Anchor anchor) {

        switch (anchor) {
        case TOP_LEFT:
            return new Point2(bounds.left, bounds.top);
        case LEFT:
            return new Point2(bounds.left, bounds.centerY());
        case BOTTOM_LEFT:
            return new Point2(bounds.left, bounds.bottom);
        case TOP:
            return new Point2(bounds.centerX(), bounds.top);
        case CENTER:
            return new Point2(bounds.centerX(), bounds.centerY());
        case BOTTOM:
            return new Point2(bounds.centerX(), bounds.bottom);
        case TOP_RIGHT:
            return new Point2(bounds.right, bounds.top);
        case RIGHT:
            return new Point2(bounds.right, bounds.centerY());
        case BOTTOM_RIGHT:
            return new Point2(bounds.right, bounds.bottom);
        default:
            return new Point2(0, 0);
        }
    }

    private void drawAddition(
            GraphicContext gc,
            RenderContext rc,
            LetteringItem item,
            NTMapSpotLetteringStyleInfoModifier modifier,
            float alpha) {

        // The fade alpha travels as the item's margin; TextAddition applies the margin as its
        // image alpha.
        item.setMargin(alpha);
        item.drawLabel(gc, rc, modifier);
    }

    /**
     * Moves each addition to the anchor point of the last computed bounds that matches its
     * alignment. It then shows the addition only when the analyzer's isSpace accepts the
     * addition's bounds. Items whose bounds are null keep their previous visibility.
     */
    void updateSpaceVisibility(NTNvPolygonReductor spaceAnalyzer) {
        if (additions == null) return;

        for (LetteringItem item : (List<LetteringItem>)additions) {
            Point2 offset = pointForAnchor(bounds, item.getAlignment());
            item.setOffset(offset);

            RectF f = item.getBounds();
            if (f == null) continue;

            if (spaceAnalyzer.isSpace(f)) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        }
    }

    /**
     * The addition list is cleared rather than nulled, so later draws loop over nothing; the main
     * sprite object is kept.
     */
    void release(GraphicContext gc) {
        if (mainLabel != null) mainLabel.releaseImages(gc);

        if (additions != null) {
            for (LetteringItem item : (List<LetteringItem>)additions) {
                item.release(gc);
            }

            additions.clear();
        }
    }

    void draw(GraphicContext gc, RenderContext rc, float alpha, NTMapSpotLetteringStyleInfoModifier modifier) {
        MapState m = rc.getMapState();

        if (mainLabel != null) {
            // Uses the same scale rule as computeBounds, so the drawn label matches the measured
            // bounds.
            if (modifier != null) {
                mainLabel.setScaleFactor(labelScale * modifier.getScale(), labelScale * modifier.getScale());
            } else {
                mainLabel.setScaleFactor(labelScale, labelScale);
            }
        }

        if (additions != null) {
            for (LetteringItem item : (List<LetteringItem>)additions) {
                if (item.getPriority() < 0) {
                    drawAddition(gc, rc, item, modifier, alpha);
                }
            }
        }

        if (originMarker != null) {
            // Color channels are 0 to 255 and the texture wants 0 to 1; for 0xFF8000 this sets
            // (1.0, about 0.502, 0.0).
            originMarker.setColor(
                    Color.red(originColor) / 255.0f,
                    Color.green(originColor) / 255.0f,
                    Color.blue(originColor) / 255.0f);

            originMarker.setAlpha(alpha);
            // Drawn at the anchor stored by the last computeBounds call.
            originMarker.drawSized(gc, m, anchor.x, anchor.y, true);
        }

        if (mainLabel != null) {
            // The same alpha value is passed as the sprite's zoom.
            mainLabel.setZoom(alpha);
            mainLabel.draw(gc, m);
        }

        if (additions != null) {
            for (LetteringItem item : (List<LetteringItem>)additions) {
                if (item.getPriority() >= 0) {
                    drawAddition(gc, rc, item, modifier, alpha);
                }
            }
        }
    }

    void setDisplayState(boolean state, MapSprite.SpriteListener listener) {
        if (mainLabel != null) {
            mainLabel.setTouchable(state);
            mainLabel.setListener(listener);
        }
    }

    /**
     * Only the main label reacts to touches; additions and the marker are never hit-tested.
     */
    boolean hitTest(TouchEvent event) {
        if (mainLabel == null) return false;

        return mainLabel.onTouchEvent(event);
    }

    /**
     * Returns the shared bounds field itself, so the next call overwrites the rectangle a caller
     * may still hold.
     */
    RectF computeBounds(Point2 pointXY, NTMapSpotLetteringStyleInfoModifier modifier) {
        anchor.set(pointXY);
        // Resetting to an empty rectangle means that, without a label, the union below takes the
        // marker rectangle as it stands.
        bounds.set(0, 0, 0, 0);

        if (mainLabel != null) {
            mainLabel.setPosition(anchor.x, anchor.y);
            if (modifier != null) {
                mainLabel.setScaleFactor(labelScale * modifier.getScale(), labelScale * modifier.getScale());
            }  else {
                mainLabel.setScaleFactor(labelScale, labelScale);
            }

            Box box = mainLabel.getLayoutBounds();
            bounds.set(
                    box.origin.x,
                    box.origin.y,
                    box.origin.x + box.width,
                    box.origin.y + box.height);
        }

        if (originMarker != null) {
            float width = originMarker.getImageWidth();
            float height = originMarker.getImageHeight();
            // The marker reserves its full image size on every side of the anchor; a 16 by 16
            // marker at (100,100) adds (84,84,116,116).
            bounds.union(anchor.x - width, anchor.y - height, anchor.x + width, anchor.y + height);
        }

        return bounds;
    }
}
