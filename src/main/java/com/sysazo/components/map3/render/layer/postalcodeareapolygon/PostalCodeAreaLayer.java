/*
 * Draws a set of postal-code shape items in two passes each frame. The first pass draws every
 * READY polygon figure of every item. The second pass draws each item's label overlay, but only if
 * its hit area does not overlap a label already placed in that frame. Items are added and removed
 * through a synchronized list, and each change requests a render. Before each frame, items whose
 * labels were drawn in the previous frame are moved to the front, so they claim space in the
 * collision grid first and keep their place. onDestroy and onUnload walk the same items to release
 * figures and clear overlays.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.util.RectCollider;
import com.sysazo.components.map3.util.ExcludedAreas;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import app.map.render.MapState;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import typhoon.overlay.ImageOverlay;

import app.map.render.RenderContext;

import layer.BaseLayer;

import app.screen.Box;

public class PostalCodeAreaLayer extends BaseLayer {

    /**
     * Puts items that are in drawnItems ahead of those that are not, and gives 0 to ties.
     * Collections.sort is stable, so ties keep their order. For example, with items [A, B, C]
     * where only C's label was drawn last frame, the sorted order is [C, A, B].
     */
    private final Comparator drawnFirstComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((NTPostalCodeShapeItem) o1, (NTPostalCodeShapeItem) o2);
        }

        public int compareItems(NTPostalCodeShapeItem o1, NTPostalCodeShapeItem o2) {
            if (drawnItems.contains(o1) && !drawnItems.contains(o2)) {
                return -1;
            } else if (!drawnItems.contains(o1) && drawnItems.contains(o2)) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Cleared at the start of each rendered frame. take returning false means the rectangle could
     * not be reserved, and that label is skipped.
     */
    private final RectCollider collisionGrid = new RectCollider(256);
    /**
     * A synchronized list, because addItem checks contains outside the monitor while rendering
     * iterates it inside the monitor.
     */
    private final List items = Collections.synchronizedList(new LinkedList<NTPostalCodeShapeItem>());
    /**
     * Written and read only inside renderItems, which runs under the synchronized onRender, so it
     * needs no list-level locking.
     */
    private final List drawnItems = new LinkedList<>();

    public PostalCodeAreaLayer(Context context, RenderContext rc, NTNvPolygonReductor nvPolygonReductor, ExcludedAreas excludedAreas) {
        super(rc);
    }

    public void addItem(NTPostalCodeShapeItem item) {
        if (item == null) {
            return;
        }

        // Adding an item already in the list does nothing and requests no render.
        if (items.contains(item)) {
            return;
        }

        // Locks the same monitor as onRender, so an add never lands in the middle of a frame's
        // iteration.
        synchronized (this) {
            items.add(item);
        }
        requestRender();
    }

    public void removeItem(NTPostalCodeShapeItem item) {
        synchronized (this) {
            // remove returns false when the item is absent, and in that case no render is
            // requested.
            if (!items.remove(item)) {
                return;
            }
        }

        requestRender();
    }

    @Override
    protected synchronized void onRender(GraphicContext graphicContext, RenderContext renderContext) {
        renderItems(graphicContext, renderContext);
    }

    private void renderItems(GraphicContext gc, RenderContext rc) {
        MapState mapState = rc.getMapState();

        // When indoors, nothing is drawn and drawnItems is left unchanged, so the label order from
        // the last outdoor frame carries over.
        if (rc.getIndoorState().isIndoor()) {
            return;
        }

        if (items.isEmpty()) {
            return;
        }
        collisionGrid.clear();

        try {
            // If the sort throws IllegalArgumentException, the frame goes ahead with the current
            // item order.
            Collections.sort(items, drawnFirstComparator);
        } catch (IllegalArgumentException ignore) {
        }

        // Cleared only after sorting, because the comparator reads last frame's drawn set;
        // clearing it first would make every comparison a tie.
        drawnItems.clear();

        // All polygons are drawn before any label, so labels sit on top of every fill rather than
        // under later items' polygons.
        for (Object item : items) {
            NTPostalCodeShapeItem shapeItem = (NTPostalCodeShapeItem) item;
            for (PostalCodeAreaFigure figure : shapeItem.getPolygonList()) {
                if (figure.getFigureDrawState() == PostalCodeAreaFigure.DrawState.READY) {
                    figure.render(gc, rc);
                }
            }
        }


        // 他のラベルと重ならないものだけを描画する
        for (Object item : items) {
            final NTPostalCodeShapeItem areaItem = (NTPostalCodeShapeItem) item;
            final ImageOverlay overlay = areaItem.getTextLocationTag();
            if (overlay == null) {
                continue;
            }

            RectF overlayRect = toRectF(overlay.getHitArea(mapState));
            if (!collisionGrid.take(overlayRect)) {
                continue;
            }
            overlay.draw(gc, rc.getMapState());
            // Recorded here so the next frame's sort gives this item's label priority.
            drawnItems.add(areaItem);
        }

    }

    @Override
    public void dispose(GraphicContext graphicContext) {
    }

    @Override
    protected boolean onTouchEvent(TouchEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases each item's figures and clears its label overlay; the items themselves stay in
        // the list.
        for (Object item : items) {
            NTPostalCodeShapeItem shapeItem = (NTPostalCodeShapeItem) item;
            for (NTPostalCodeShapeAreaPolygonFigure figure : shapeItem.getPolygonList()) {
                ((PostalCodeAreaFigure) figure).destroy();
            }

            ImageOverlay overlay = shapeItem.getTextLocationTag();
            if (overlay != null) {
                overlay.clear();
            }
        }
    }

    @Override
    public void onUnload() {
        // Unloads figures and clears overlays, but keeps the items, unlike removeItem.
        for (Object item : items) {
            NTPostalCodeShapeItem shapeItem = (NTPostalCodeShapeItem) item;
            for (NTPostalCodeShapeAreaPolygonFigure figure : shapeItem.getPolygonList()) {
                figure.onUnload();
            }

            ImageOverlay overlay = shapeItem.getTextLocationTag();
            if (overlay != null) {
                overlay.clear();
            }
        }
    }

    /**
     * Turns an origin-plus-size box into left/top/right/bottom edges. For example, origin (10, 20)
     * with width 30 and height 5 gives RectF(10, 20, 40, 25).
     */
    private RectF toRectF(Box box) {
        PointF point = box.origin;
        return new RectF(point.x, point.y, point.x + box.width, point.y + box.height);
    }

}
