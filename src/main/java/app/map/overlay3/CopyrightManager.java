package app.map.overlay3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.map.render.MapState;
import app.map.render.RenderContext;

public class CopyrightManager extends OverlayBase {
    private NTMapTileManager tileManager;
    private NTMapAnnotationManager annotationManager;
    private NTAdditionTileManager additionTileManager;
    private CopyrightListener listener;
    /**
     * Runs on the broadcast path rather than the render path; it only clears state and asks for a
     * refresh, and the recompute happens in a later onUpdate.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CopyrightManager.this.clearAndRefresh();
        }
    };
    private List lastCopyrightList = new ArrayList();
    private Set copyrights = new LinkedHashSet();

    public CopyrightManager(MapGLContext context) {
        super(context);
    }

    /**
     * With no listener the tile list is not recorded, so the first update after setListener always
     * recomputes. Otherwise the text is recomputed only when the tile list differs from the last
     * one. The listener fires only when the resulting set differs too, so a new list that yields
     * the same strings stays silent.
     */
    private synchronized void updateCopyright(MapState MapState, List tileList) {
        if (this.listener == null) {
            return;
        }
        if (this.lastCopyrightList.equals(tileList)) {
            return;
        }

        this.lastCopyrightList.clear();
        this.lastCopyrightList.addAll(tileList);
        Set copyrightText = this.collectCopyright((int) MapState.getTileZoomLevel(), MapState.getLocation());
        if (!this.copyrights.equals(copyrightText)) {
            this.copyrights.clear();
            this.copyrights.addAll(copyrightText);
            this.listener.onCopyrightChanged(copyrightText);
        }
    }

    /**
     * The LinkedHashSet keeps first-seen order (tile, then annotation, then addition tiles) and
     * drops duplicate strings. A manager that is still null is skipped. The empty string is
     * removed so blank entries never reach the listener.
     */
    private Set collectCopyright(int zoomLevel, NTGeoLocation location) {
        Set set = new LinkedHashSet();
        if (this.tileManager != null) {
            set.addAll(this.tileManager.getMapCopyright(zoomLevel, location));
        }
        if (this.annotationManager != null) {
            set.addAll(this.annotationManager.getAnnotationCopyright(zoomLevel));
        }
        if (this.additionTileManager != null) {
            set.addAll(this.additionTileManager.getMapCopyright(zoomLevel));
        }

        set.remove("");
        return set;
    }

    private synchronized void clearAndRefresh() {
        // Emptying the remembered tile list makes the next updateCopyright see a change even when
        // the tiles are identical.
        this.lastCopyrightList.clear();
        this.refresh();
    }

    @Override
    public void onInit() {
        this.tileManager = this.context.getMapTileManager();
        this.annotationManager = this.context.getAnnotationManager();
        this.additionTileManager = this.context.getAdditionTileManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.sysazo.components.map3.render.handler.NTCopyrightHandler.ACTION_COPYRIGHT_REFRESH");
        this.context.registerReceiver(this.refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        // Android throws IllegalArgumentException when the receiver was never registered, for
        // example if onPause runs without a matching onResume.
        try {
            this.context.unregisterReceiver(this.refreshReceiver);
        } catch (IllegalArgumentException e) {
            // Broadcast receiver not registered
        }

        super.onPause();
    }

    @Override
    public void onUpdate(GraphicContext graphicContext, RenderContext renderContext) {
        super.onUpdate(graphicContext, renderContext);
        this.updateCopyright(renderContext.getMapState(), renderContext.getTileList());
    }

    public Set getCopyright(int zoomLevel, NTGeoLocation location) {
        // Returns the cached set itself when it has content. Otherwise it builds a fresh set for
        // the given zoom and location without storing it, so callers get a result before the first
        // change is reported.
        return !this.copyrights.isEmpty() ? this.copyrights : this.collectCopyright(zoomLevel, location);
    }

    public void setListener(CopyrightListener listener) {
        this.listener = listener;
    }

    public interface CopyrightListener {
        void onCopyrightChanged(Set copyrights);
    }
}
