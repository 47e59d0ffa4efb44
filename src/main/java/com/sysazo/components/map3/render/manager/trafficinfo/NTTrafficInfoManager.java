/*
 * Keeps the map's congestion, detailed-congestion and restriction overlays in step with the camera
 * and with a display condition that callers can swap. Each camera update first applies any pending
 * condition change. When zoom is high enough and display is running, it then rebuilds stroke
 * painters if the integer zoom, day/night mode or line mode changed, and collects the visible mesh
 * codes. For each kind of data it asks a helper to load, then diffs that helper's cached items
 * against what the layers already show. The shown-item sets, request id and pending condition
 * state are shared by the render path and outside callers, so most entry points lock on the
 * manager. Live mode refreshes on a broadcast that clears every cache and asks for a redraw.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficCongestionHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficFineHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficRegulationHelper;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterCreator;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterCreator;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.traffic.CongestionSegment;
import app.traffic.TrafficOverlay;
import map.traffic.overlay.TrafficLayer;
import app.gl.GraphicContext;
import app.map.overlay3.ModuleType;
import app.map.overlay3.PaletteManager;
import app.map.label.LabelLayer;
import app.map.label.TrafficRegulationLabel;
import app.map.control.MapController.TrafficInfoCallback;
import app.map.control.MapController.TrafficRegulationListener;
import app.input.TileCodeParser;
import model.ConditionState;
import app.traffic.model.MapTypes.DisplayTheme;
import app.traffic.model.MapTypes.FitMode;
import app.traffic.model.MapTypes.ProbeSource;
import app.traffic.model.MapTypes.RoadGrade;
import app.traffic.model.MapTypes.RoadRestrictionType;
import app.traffic.model.MapTypes.RouteLayer;
import app.traffic.model.MapTypes.TrafficLevel;
import app.map.render.MapGLContext;
import app.map.render.MapState;
import app.map.render.RenderContext;

/**
 * Management traffic information(congestion, regulation) class.
 */
public class NTTrafficInfoManager extends NTAbstractGLManager implements INTTrafficInfoManager {

    /** Minimum zoom level at which traffic information is shown. */
    private static final float SHOW_MIN_ZOOM_LEVEL = 6;
    /** Request ID that does not exist. */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Layer references stay null until init() fetches them from the layer helper, so every method
     * that adds or removes items needs init() to have run first.
     */
    private TrafficOverlay mCongestionLayer;
    private TrafficLayer mFineLayer;
    private maprender.traffic.TrafficLayer mRegulationLayer;
    private LabelLayer mImageLabelLayer;
    private PaletteManager mPaletteHandler;
    private TrafficInfoCallback mTrafficInfoCallback;

    private final NTTrafficCongestionHelper mCongestionHelper;
    private final NTTrafficFineHelper mFineHelper;
    private final NTTrafficRegulationHelper mRegulationHelper;

    private NTTrafficCongestionPainterHolder mCongestionPainterHolder;
    private NTTrafficRegulationPainterHolder mRegulationPainterHolder;
    /**
     * Pending condition change, consumed and reset to NONE once per camera update by
     * checkConditionUpdate.
     */
    private ConditionState mConditionState;
    /**
     * Never null: a missing condition is replaced by a null-object condition, so callers can query
     * it without checks.
     */
    private NTTrafficInfoCondition mCondition;
    private NTTrafficCongestionPainterCreator mCongestionPainterCreator;
    private NTTrafficRegulationPainterCreator mRegulationPainterCreator;

    /**
     * Starts at -1, which no truncated zoom of at least 6 can equal, so the first drawn frame
     * always builds painters.
     */
    private int mLastZoomLevel;
    private DisplayTheme mLastDayNightMode;
    private FitMode mLastLineMode;
    /**
     * Set when a refresh needs painters rebuilt even though zoom, day/night and line mode are
     * unchanged; cleared after the rebuild.
     */
    private boolean mIsUpdateLine;

    /**
     * False makes every camera update drop all shown items without loading anything.
     */
    private boolean mIsRunning;
    /**
     * Identifies the current load cycle for the helpers. NO_REQUEST_ID means the cache was just
     * cleared, and the next update draws a fresh id.
     */
    private long mRequestId;
    /**
     * True exactly while mBroadcastReceiver is registered, so unregistering happens only after a
     * matching register.
     */
    private boolean mIsUpdating;

    private boolean mCongestionClickable;
    private boolean mRegulationClickable;
    /**
     * Items currently added to the layers. Each update diffs these against the helpers' caches,
     * and clearShowItems empties them.
     */
    private Set<NTTrafficCongestionItem> mShowCongestionItemList;
    private Set<NTTrafficFineItem> mShowFineItemList;
    private Set<NTTrafficRegulationItem> mShowRegulationDataList;
    /**
     * Scratch sets reused on every update to hold the per-frame diff, so no new sets are allocated
     * each frame.
     */
    private Set<NTTrafficCongestionItem> mRemoveCongestionItemList = new HashSet<NTTrafficCongestionItem>();
    private Set<NTTrafficCongestionItem> mAddCongestionItemList = new HashSet<NTTrafficCongestionItem>();
    private Set<NTTrafficFineItem> mRemoveFineItemList = new HashSet<NTTrafficFineItem>();
    private Set<NTTrafficFineItem> mAddFineItemList = new HashSet<NTTrafficFineItem>();
    private Set<NTTrafficRegulationItem> mRemoveRegulationItemList = new HashSet<NTTrafficRegulationItem>();
    private Set<NTTrafficRegulationItem> mAddRegulationItemList = new HashSet<NTTrafficRegulationItem>();

    /**
     * Working copy of the camera, rescaled to the request scale so restriction meshes can be
     * computed without changing the render camera.
     */
    private MapState mCalculationCamera;

    /**
     * Null means live mode with periodic refresh; otherwise it holds the fixed time passed to
     * startTrafficInfo(Date) and is sent to the helpers.
     */
    private Date mRequestDate;
    private Date mResultDate;

    private TrafficRegulationListener mOnTrafficInfoClickListener;

    /**
     * Registered by startUpdate for the condition's update-interval action. Each broadcast drops
     * all cached and shown data, so the next frame loads again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTrafficInfo();
        }
    };

    /**
     * The helpers receive this manager so they can call back through requestInvalidate and
     * requestUpdateResultDate. Layers are not set up here but in init().
     */
    public NTTrafficInfoManager(MapGLContext mapGLContext, INTTrafficCongestionLoader congestionLoader,
            INTTrafficRegulationLoader regulationLoader, INTTrafficFineLoader fineLoader) {
        super(mapGLContext);
        mCongestionHelper = new NTTrafficCongestionHelper(mapGLContext, this, congestionLoader);
        mFineHelper = new NTTrafficFineHelper(mMapGLContext, this, fineLoader);
        mRegulationHelper = new NTTrafficRegulationHelper(mapGLContext, this, regulationLoader);
        mCongestionPainterHolder = new NTTrafficCongestionPainterHolder();
        mRegulationPainterHolder = new NTTrafficRegulationPainterHolder();
        mConditionState = ConditionState.NONE;
        mCondition = NTTrafficInfoCondition.createNullCondition(mapGLContext);
        mCongestionPainterCreator = new NTTrafficCongestionPainterCreator(mapGLContext);
        mRegulationPainterCreator = new NTTrafficRegulationPainterCreator(mapGLContext);
        mLastZoomLevel = -1;
        mLastDayNightMode = null;
        mLastLineMode = null;
        mIsUpdateLine = false;
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mIsUpdating = false;
        mCongestionClickable = false;
        mRegulationClickable = false;
        mShowCongestionItemList = new HashSet<NTTrafficCongestionItem>();
        mShowFineItemList = new HashSet<NTTrafficFineItem>();
        mShowRegulationDataList = new HashSet<NTTrafficRegulationItem>();
        mCalculationCamera = new MapState();
        mRequestDate = null;
        mResultDate = null;
        mOnTrafficInfoClickListener = null;
    }

    /**
     * Only acts in live mode. It cuts the current time down to the whole minute and stores it only
     * when it differs, so a time 42.3 seconds past a minute becomes that minute with zero seconds,
     * and later calls in the same minute leave mResultDate alone.
     */
    private synchronized void updateResultDate() {
        if (mRequestDate == null) {
            Calendar nowTime = Calendar.getInstance();
            nowTime.set(Calendar.SECOND, 0);
            nowTime.set(Calendar.MILLISECOND, 0);
            if (mResultDate == null || mResultDate.getTime() != nowTime.getTimeInMillis()) {
                updateResultDate(nowTime.getTimeInMillis());
            }
        }
    }

    /**
     * Live mode: the request date is cleared so helpers get null, cached data is dropped, and the
     * periodic broadcast is registered.
     */
    public synchronized void startTrafficInfo() {
        mIsRunning = true;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        startUpdate();
    }

    /**
     * Fixed-time mode: the date is copied so later changes by the caller can't affect it, the
     * result date is set to that time, and periodic updates stop because a fixed time needs no
     * refresh.
     */
    public synchronized void startTrafficInfo(Date requestDate) {
        mIsRunning = true;
        mRequestDate = new Date(requestDate.getTime());
        updateResultDate(requestDate.getTime());
        refreshTrafficInfo();
        stopUpdate();
    }

    /**
     * Shown items are not removed here; the next camera update sees mIsRunning false and clears
     * them from the layers.
     */
    public synchronized void stopTrafficInfo() {
        mIsRunning = false;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        stopUpdate();
    }

    private synchronized void updateResultDate(long time) {
        mResultDate = new Date(time);
    }

    /**
     * Apply pending changes of the traffic information condition.
     * @param glContext Core of context.
     */
    private void checkConditionUpdate(GraphicContext glContext, RenderContext renderContext) {
        // REFRESH also clears caches and rebuilds painters, while UPDATE only reapplies layer,
        // road filter and label visibility. Both end with the state reset to NONE.
        if (mConditionState == ConditionState.NONE) {
            return;
        }

        if (mConditionState == ConditionState.REFRESH) {
            clearCache();
            mIsUpdateLine = true;
            // Re-registering picks up the new condition's interval action; when no receiver was
            // registered, none is started here.
            if (mIsUpdating) {
                startUpdate();
            }
        }

        if (mConditionState == ConditionState.REFRESH
                || mConditionState == ConditionState.UPDATE) {
            // Layer.
            setTrafficLayer(mCondition.getTrafficLayerType());
            // Display road type.
            setTrafficRoadTypeFilter(mCondition.getTrafficRoadTypeFilter());
            // Restriction display.
            setTrafficRegulationLabelVisible(mCondition.isTrafficRegulationVisible());
        }
        mConditionState = ConditionState.NONE;
    }

    /**
     * Initialize the cache.
     */
    private synchronized void clearCache() {
        // Resetting the id makes the next updateTrafficInfo draw a new one, so helpers can tell
        // requests made after the clear from earlier ones.
        mRequestId = NO_REQUEST_ID;
        clearShowItems();
        mCongestionHelper.clearCache();
        mFineHelper.clearCache();
        mRegulationHelper.clearCache();
    }

    /**
     * Initialize the displayed content.
     */
    private synchronized void clearShowItems() {
        // VICS groups sit in the primary slot and probe groups in the secondary slot, so both must
        // be removed for each congestion item.
        if (!mShowCongestionItemList.isEmpty()) {
            for (NTTrafficCongestionItem item : mShowCongestionItemList) {
                mCongestionLayer.removePrimaryData(item.getVicsCongestionSegmentGroup());
                mCongestionLayer.removeSecondaryData(item.getProbeCongestionSegmentGroup());
            }
            mShowCongestionItemList.clear();
        }
        if (!mShowFineItemList.isEmpty()) {
            for (NTTrafficFineItem item : mShowFineItemList) {
                mFineLayer.removeSegmentSet(item.getVicsFineSegmentGroup());
            }
            mShowFineItemList.clear();
        }
        if (!mShowRegulationDataList.isEmpty()) {
            // Restriction items live in two layers, as image labels and as an index in the
            // regulation layer, and both must be removed.
            for (NTTrafficRegulationItem item : mShowRegulationDataList) {
                for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                    mImageLabelLayer.removeLabel(label);
                }
                mRegulationLayer.removeIndex(item.getRegulationItem());
            }
            mShowRegulationDataList.clear();
        }
    }

    /**
     * Convert the mesh scale for traffic information (2 or more becomes 2,
     * 0 to 1 becomes 0, a negative scale is kept).
     */
    private int convertRequestScale(int scale) {
        // Examples: 5 gives 2, 2 gives 2, 1 gives 0, 0 gives 0, and -1 stays -1.
        int requestScale = scale;
        if (scale >= 2) {
            requestScale = 2;
        } else if (scale >= 0) {
            requestScale = 0;
        }
        return requestScale;
    }

    /**
     * A null filter shows every road grade; otherwise only the exact grade passes.
     */
    private synchronized boolean isShowRoadType(RoadGrade showRoadType) {
        RoadGrade filter = mCondition.getTrafficRoadTypeFilter();
        if (filter == null) {
            return true;
        }
        return filter.equals(showRoadType);
    }

    /**
     * A per-type zoom range in the condition overrides the general traffic zoom check. Types
     * without an entry use the general range.
     */
    private boolean isVisibleRegulationType(RoadRestrictionType type, float zoom) {
        boolean isVisible = false;
        if (mCondition.getRegulationValidZoomRangeMap().containsKey(type)) {
            isVisible = mCondition.getRegulationValidZoomRangeMap().get(type).contains(zoom);
        } else {
            isVisible = mCondition.isTrafficInfoValidZoom(zoom);
        }
        return isVisible;
    }

    /**
     * Builds a new list and leaves the item's own label list untouched, so cached items keep their
     * full set of labels.
     */
    private List<TrafficRegulationLabel> removeInvisibleRegulationLabel(List<TrafficRegulationLabel> regulationLabelList, float zoomLevel) {
        List<TrafficRegulationLabel> visibleLabelList = new ArrayList<TrafficRegulationLabel>();
        for (TrafficRegulationLabel label : regulationLabelList) {
            if (!isVisibleRegulationType(label.getTrafficRegulationData().getRegulationType(), zoomLevel)) {
                continue;
            }
            visibleLabelList.add(label);
        }
        return visibleLabelList;
    }

    /**
     * Set the traffic layer type.
     */
    private void setTrafficLayer(RouteLayer routeLayer) {
    	mMapGLContext.getMapController().getTrafficController().setLayer(routeLayer);
    }

    /**
     * Set the display / non-display of restrictions.
     *
     * @param isVisible If true it is displayed, if false it is not displayed.
     */
    private void setTrafficRegulationLabelVisible(boolean isVisible) {
        // Only shown items are affected. Items added later get render state from the road filter
        // in updateTrafficRegulation.
        for (NTTrafficRegulationItem item : mShowRegulationDataList) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                label.setRenderEnabled(isVisible && isShowRoadType(label.getTrafficRegulationData().getRoadType()));
            }
        }
    }

    /**
     * Set the road type display filter.
     */
    private void setTrafficRoadTypeFilter(RoadGrade roadType) {
        // The same grade filter goes to all three layers, so congestion, detail and restrictions
        // always filter alike.
        mCongestionLayer.setDisplayMode(roadType);
        mFineLayer.setMode(roadType);
        mRegulationLayer.setRoadTypeFilter(roadType);
    }

    private void startUpdate() {
        // Always unregisters first, so the receiver is never registered twice. An invalid
        // condition leaves periodic updates off.
        stopUpdate();
        if (!mCondition.isValidCondition()) {
            return;
        }

        IntentFilter filter = new IntentFilter(mCondition.getUpdateIntervalType().action);
        mMapGLContext.registerReceiver(mBroadcastReceiver, filter);
        mIsUpdating = true;
    }

    private void stopUpdate() {
        // Guards against unregistering a receiver that was never registered.
        if (!mIsUpdating) {
            return;
        }
        mMapGLContext.unregisterReceiver(mBroadcastReceiver);
        mIsUpdating = false;
    }

    private synchronized void updateTrafficCongestion(NTNvGLCamera camera, List<String> meshList) {
        // VICS and probe can be turned off one at a time. Both depend on the condition being
        // visible and the tile zoom being valid.
        boolean isCongestionVisible = mCondition.isVisible() && mCondition.isTrafficInfoValidZoom(camera.getTileZoomLevel());
        boolean isShowVics = isCongestionVisible && mCondition.isTrafficCongestionVicsEnabled();
        boolean isShowProbe = isCongestionVisible && mCondition.isTrafficCongestionProbeEnabled();

        // The helper is told the current flags even when nothing is shown, and only items already
        // in its cache are added below.
        mCongestionHelper.update(mRequestId, mRequestDate, meshList, isShowVics, isShowProbe);

        // Check the items to be deleted.
        mRemoveCongestionItemList.clear();
        mRemoveCongestionItemList.addAll(mShowCongestionItemList);
        // Check the items to be added.
        mAddCongestionItemList.clear();
        // When neither source is shown the wanted set stays empty, so every shown item ends up
        // removed.
        if (isShowProbe | isShowVics) {
            for (String meshCode : meshList) {
                NTTrafficCongestionItem item = mCongestionHelper.getCacheData(meshCode);
                if (item != null) {
                    mAddCongestionItemList.add(item);
                }
            }
        }
        // Create a list of items to delete / add.
        mRemoveCongestionItemList.removeAll(mAddCongestionItemList);
        mAddCongestionItemList.removeAll(mShowCongestionItemList);

        // Remove the item from the layer.
        for (NTTrafficCongestionItem item : mRemoveCongestionItemList) {
            mCongestionLayer.removePrimaryData(item.getVicsCongestionSegmentGroup());
            mCongestionLayer.removeSecondaryData(item.getProbeCongestionSegmentGroup());
        }
        // Add the item to the layer.
        for (NTTrafficCongestionItem item : mAddCongestionItemList) {
            // The clickable flag is applied on add, so items that appear after a
            // setTrafficCongestionClickable call still get the current value.
            item.setClickable(mCongestionClickable);
            mCongestionLayer.addPrimaryData(item.getVicsCongestionSegmentGroup());
            mCongestionLayer.addSecondaryData(item.getProbeCongestionSegmentGroup());
        }

        // Update the displayed item list.
        mShowCongestionItemList.removeAll(mRemoveCongestionItemList);
        mShowCongestionItemList.addAll(mAddCongestionItemList);
    }

    private synchronized void updateTrafficFine(NTNvGLCamera camera, List<String> meshList) {
        // Detail needs its own enable flag as well as visibility and valid zoom, and it shows only
        // the VICS source.
        boolean isFineVisible = mCondition.isVisible() && mCondition.isTrafficFineEnabled()
                && mCondition.isTrafficInfoValidZoom(camera.getTileZoomLevel());
        boolean isShowVics = isFineVisible && mCondition.isTrafficCongestionVicsEnabled();

        mFineHelper.update(mRequestId, meshList, isShowVics);

        // Check the items to be deleted.
        mRemoveFineItemList.clear();
        mRemoveFineItemList.addAll(mShowFineItemList);
        // Check the items to be added.
        mAddFineItemList.clear();
        if (isShowVics) {
            for (String meshCode : meshList) {
                // Detail for a mesh is added only when congestion data is cached for the same
                // mesh, so detail never shows where congestion is absent.
                if (mCongestionHelper.getCacheData(meshCode) != null) {
                    NTTrafficFineItem item = mFineHelper.getCacheData(meshCode);
                    if (item != null) {
                        mAddFineItemList.add(item);
                    }
                }
            }
        }
        // Create a list of items to delete / add.
        mRemoveFineItemList.removeAll(mAddFineItemList);
        mAddFineItemList.removeAll(mShowFineItemList);

        // Remove the item from the layer.
        for (NTTrafficFineItem item : mRemoveFineItemList) {
            mFineLayer.removeSegmentSet(item.getVicsFineSegmentGroup());
        }
        // Add the item to the layer.
        for (NTTrafficFineItem item : mAddFineItemList) {
            mFineLayer.addSegmentSet(item.getVicsFineSegmentGroup());
        }

        // Update the displayed item list.
        mShowFineItemList.removeAll(mRemoveFineItemList);
        mShowFineItemList.addAll(mAddFineItemList);
    }

    private void updateTrafficInfo(GraphicContext glContext, RenderContext renderContext) {
        // Restriction meshes are computed from mCalculationCamera; congestion and detail use the
        // visible mesh codes from the render context.
        MapState camera = renderContext.getMapState();
        float zoomLevel = camera.getTileZoomLevel();
        // Below zoom 6 or when stopped, shown items leave the layers but the helper caches are
        // kept, so zooming back in can reuse them.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || !mIsRunning) {
            clearShowItems();
            return;
        }
        if (mRequestId == NO_REQUEST_ID) {
            // nanoTime gives a new id after each cache clear, so the id changes whenever the cache
            // does.
            mRequestId = System.nanoTime();
        }

        DisplayTheme dayNight = mPaletteHandler.getDayNightMode();
        FitMode lineMode = mCondition.getTrafficLineInfoMode();
        // Truncation means zoom 12.3 to 12.8 keeps the painters, while 12.8 to 13.1 rebuilds them.
        int tileZoomLevel = (int) zoomLevel;
        if (tileZoomLevel != mLastZoomLevel
                || dayNight != mLastDayNightMode
                || lineMode != mLastLineMode
                || mIsUpdateLine) {

            // Congestion.
            mCongestionPainterHolder.dispose(glContext);
            // The old holder is disposed with the GL context before it is replaced, so its GL
            // resources are freed on the render thread.
            mCongestionPainterHolder = mCongestionPainterCreator.createPainterHolder(tileZoomLevel, dayNight, lineMode);

            // Standard type.
            mCongestionLayer.setNormalTraffic(
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficLevel.SUPER_CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficLevel.CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficLevel.JAM));
            // Expressway type.
            mCongestionLayer.setExpressTraffic(
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficLevel.SUPER_CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficLevel.CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficLevel.JAM));

            // Substitute the standard type probe information.
            mCongestionLayer.setNormalOverrides(
                    mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficLevel.SUPER_CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficLevel.CONGESTION),
                    mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficLevel.JAM));
            // Replace Express Probe information.
            mCongestionLayer.setExpressOverrides(
            		mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficLevel.SUPER_CONGESTION),
            		mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficLevel.CONGESTION),
            		mCongestionPainterHolder.getPainterList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficLevel.JAM));

            // Information to draw.
            mCongestionLayer.setVisibleTypes(mCongestionPainterHolder.getDetailRoadTypeList());
            // The same offsets and variations go to the detail layer below, so congestion and
            // detail strokes line up.
            mCongestionLayer.setStrokeWidths(
                    mCongestionPainterHolder.getOrdinaryOffset(),
                    mCongestionPainterHolder.getOrdinaryVariation(),
                    mCongestionPainterHolder.getExpressOffset(),
                    mCongestionPainterHolder.getExpressVariation());

            // Congestion Detail.
            mFineLayer.setNormalSegments(mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficLevel.FINE));
            // The detail layer takes its painters from the congestion holder's FINE level, so it
            // has no painter holder of its own.
            mFineLayer.setExpressSegments(mCongestionPainterHolder.getPainterList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficLevel.FINE));
            mFineLayer.setEnabledTypes(mCongestionPainterHolder.getDetailRoadTypeList());
            mFineLayer.setZoomScale(
                    mCongestionPainterHolder.getOrdinaryOffset(),
                    mCongestionPainterHolder.getOrdinaryVariation(),
                    mCongestionPainterHolder.getExpressOffset(),
                    mCongestionPainterHolder.getExpressVariation());

            // Restriction information.
            mRegulationPainterHolder.dispose(glContext);
            // The restriction holder is rebuilt on the same triggers as the congestion holder, so
            // both always match the current zoom, theme and line mode.
            mRegulationPainterHolder = mRegulationPainterCreator.createPainterHolder(tileZoomLevel, dayNight, lineMode);

            mRegulationLayer.setOrdinaryPainters(mRegulationPainterHolder.getPainterList(RoadGrade.ORDINARY));
            mRegulationLayer.setExpressPainters(mRegulationPainterHolder.getPainterList(RoadGrade.EXPRESS));
            mRegulationLayer.setPainterParams(
                    mRegulationPainterHolder.getOrdinaryOffset(),
                    mRegulationPainterHolder.getOrdinaryVariation(),
                    mRegulationPainterHolder.getExpressOffset(),
                    mRegulationPainterHolder.getExpressVariation());

            // The last-seen values are stored only after a successful rebuild, so the next frame
            // compares against what is actually in use.
            mIsUpdateLine = false;
            mLastZoomLevel = tileZoomLevel;
            mLastDayNightMode = dayNight;
            mLastLineMode = lineMode;
        }

        // Request for traffic information.
        int requestScale = convertRequestScale(camera.getMeshScale());
        // With a mesh scale of 5 the request scale is 2, so codes are gathered at scale 2.
        List<String> meshList = TileCodeParser.collectCodes(renderContext.getVisibleMeshCodes(), requestScale);

        // Regulation meshes are taken from a copy of the camera set to the request scale.
        int traffucScale = Math.max(requestScale, 0);
        mCalculationCamera.set(camera);
        // Scale info is set from the fractional zoom, and the copied camera's draw rectangle then
        // gives the meshes to clip to.
        mCalculationCamera.setScaleInfoByTileZoomLevel(zoomLevel, traffucScale);
        List<String> clipMeshList = TileCodeParser.collectCodesClamped(mCalculationCamera.calcDrawRectMeshArray(), traffucScale);

        // Congestion runs before detail, because detail reads the congestion cache to decide which
        // meshes qualify.
        updateTrafficCongestion(camera, meshList);
        updateTrafficFine(camera, meshList);
        updateTrafficRegulation(camera, clipMeshList);
    }

    private synchronized void updateTrafficRegulation(NTNvGLCamera camera, List<String> meshList) {
        // Unlike congestion, restriction visibility has no general zoom check here; zoom is
        // applied per label type by removeInvisibleRegulationLabel.
        boolean isRegulationVisible = mCondition.isVisible() && mCondition.isTrafficRegulationVisible() && mCondition.isTrafficRegulationVicsEnabled();

        mRegulationHelper.update(mRequestId, mRequestDate, meshList, isRegulationVisible);

        // Check the items to be deleted.
        mRemoveRegulationItemList.clear();
        mRemoveRegulationItemList.addAll(mShowRegulationDataList);
        // Check the items to be added.
        mAddRegulationItemList.clear();
        if (isRegulationVisible) {
            for (String meshCode : meshList) {
                NTTrafficRegulationItem item = mRegulationHelper.getCacheData(meshCode);
                if (item != null) {
                    List<TrafficRegulationLabel> filteredLabels =
                            removeInvisibleRegulationLabel(item.getRegulationLabelList(), camera.getTileZoomLevel());
                    // When some labels are filtered out, a new item wraps the shorter list with
                    // the same index. Whether it matches the shown copy in the diff depends on the
                    // item's equality.
                    if (filteredLabels.size() != item.getRegulationLabelList().size()) {
                        mAddRegulationItemList.add(new NTTrafficRegulationItem(filteredLabels, item.getRegulationItem()));
                    } else {
                        mAddRegulationItemList.add(item);
                    }
                }
            }
        }
        // Create a list of items to delete / add.
        mRemoveRegulationItemList.removeAll(mAddRegulationItemList);
        mAddRegulationItemList.removeAll(mShowRegulationDataList);

        // Remove the item from the layer.
        for (NTTrafficRegulationItem item : mRemoveRegulationItemList) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                mImageLabelLayer.removeLabel(label);
            }
            mRegulationLayer.removeIndex(item.getRegulationItem());
        }

        // Add the item to the layer.
        for (NTTrafficRegulationItem item : mAddRegulationItemList) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                label.setTouchable(mRegulationClickable);
                // Each label added starts rendered only if its road grade passes the filter.
                // Whether the condition hides restrictions as a whole is applied separately, on
                // condition changes.
                label.setRenderEnabled(isShowRoadType(label.getTrafficRegulationData().getRoadType()));
                mImageLabelLayer.addLabel(label);
            }
            mRegulationLayer.addIndex(item.getRegulationItem());
        }

        // Update the displayed item list.
        mShowRegulationDataList.removeAll(mRemoveRegulationItemList);
        mShowRegulationDataList.addAll(mAddRegulationItemList);
    }

    @Override
    public void init() {
        // Layers and palette are fetched here, and the update and clear paths need them to be set.
        mCongestionLayer = getGLLayerHelper().getTrafficOverlay();
        mFineLayer = getGLLayerHelper().getFineTrafficLayer();
        mRegulationLayer = getGLLayerHelper().getRegulationTrafficLayer();
        mImageLabelLayer = getGLLayerHelper().getLabelLayer();
        mPaletteHandler = mMapGLContext.getPaletteManager();
    }

    public synchronized void setCondition(NTTrafficInfoCondition condition) {
        // Re-setting the same instance does nothing, so no needless refresh happens.
        if (mCondition == condition) {
            return;
        }
        // The listener on the outgoing condition is detached so its later changes no longer mark
        // this manager dirty.
        mCondition.setOnTrafficInfoStatusChangeListener(null);
        mConditionState = ConditionState.REFRESH;
        if (condition != null) {
            condition.setOnTrafficInfoStatusChangeListener(new NTTrafficInfoCondition.NTOnTrafficInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isRefresh) {
                    // Changes may come from another thread, so the state is updated under the
                    // manager's lock.
                    synchronized (NTTrafficInfoManager.this) {
                        if (isRefresh) {
                            mConditionState = ConditionState.REFRESH;
                        } else if (mConditionState.rank < ConditionState.UPDATE.rank) {
                            mConditionState = ConditionState.UPDATE;
                        }
                    }
                    requestInvalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTTrafficInfoCondition.createNullCondition(mMapGLContext);
        }
        // The REFRESH is applied on the next camera update, which the redraw request triggers.
        requestInvalidate();
    }

    public synchronized void refreshTrafficInfo() {
        // Shown items and helper caches are dropped, so the next frame loads everything again
        // under a new request id.
        clearCache();
        requestInvalidate();
    }

    public synchronized void setOnTrafficInfoClickListener(TrafficRegulationListener listener) {
        // Setting a listener, even a null one, turns on clicks for both congestion and
        // restrictions.
        setTrafficCongestionClickable(true);
        setTrafficRegulationClickable(true);
        mOnTrafficInfoClickListener = listener;
    }

    public synchronized void setTrafficInfoCallback(TrafficInfoCallback callback) {
    }

    @Override
    public Map<RoadRestrictionType, Integer> getRegulationIconMap() {
    	synchronized (this) {
    		// The lock keeps the condition from being swapped by setCondition while its icon map
    		// is read.
    		return mCondition.getTrafficRegulationIconMap();
		}
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    public synchronized List<NTTrafficRegulationData> getAroundTrafficRegulationData(NTGeoLocation location, double radius) {
        List<NTTrafficRegulationData> trafficRegulationDataList = new ArrayList<NTTrafficRegulationData>();
        // Squared distances are compared to avoid a square root. With radius 100 the limit is
        // 10000, so a label at distance 80 (6400) is included and one at exactly 100 is not.
        double powRadius = radius * radius;

        // Only restrictions currently shown are searched; cached but hidden ones are left out.
        for (NTTrafficRegulationItem item : mShowRegulationDataList) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                // Labels that are not ready are skipped before their anchor location is used.
                if (!label.isReady()) {
                    continue;
                }
                double distance = NTLocationUtil.getDistance(location, label.getAnchorLocation());
                if (distance * distance < powRadius) {
                    trafficRegulationDataList.add(label.getTrafficRegulationData());
                }
            }
        }
        return trafficRegulationDataList;
    }

    @Override
    public synchronized void updateCamera(GraphicContext glContext, RenderContext renderContext) {
        // Pending condition changes are applied even when the condition turns out invalid, so
        // layer settings stay current.
        checkConditionUpdate(glContext, renderContext);

        if (!mCondition.isValidCondition()) {
            return;
        }
        updateTrafficInfo(glContext, renderContext);
    }

    @Override
    public void onStop() {
        // Stopping drops all loaded and shown data, and the next frame after a restart loads
        // again.
        clearCache();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        // The receiver is unregistered before teardown so no broadcast can refresh a destroyed
        // manager.
        stopUpdate();
        clearCache();
        // Dispose is called with a null context here, unlike the render-path dispose, which
        // receives the GL context.
        mCongestionPainterHolder.dispose(null);
        mRegulationPainterHolder.dispose(null);
        mCalculationCamera.destroy();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        mCongestionPainterHolder.unload();
        mRegulationPainterHolder.unload();
        super.onUnload();
    }

    @Override
    public void requestInvalidate() {
        invalidate();
    }

    @Override
    public void requestUpdateResultDate() {
        // Helpers reach the result date through this hook, which in live mode rounds it down to
        // the current minute.
        updateResultDate();
    }

    public synchronized void setTrafficCongestionClickable(boolean enabled) {
        // No-op when unchanged. Otherwise the flag is pushed to every shown item, and new items
        // get it when added.
        if (mCongestionClickable == enabled) {
            return;
        }
        mCongestionClickable = enabled;
        for (NTTrafficCongestionItem item : mShowCongestionItemList) {
            item.setClickable(mCongestionClickable);
        }
    }

    public synchronized void setTrafficRegulationClickable(boolean enabled) {
        // Sets touchability on each label of every shown restriction item; labels added later get
        // the flag in updateTrafficRegulation.
        if (mRegulationClickable == enabled) {
            return;
        }
        mRegulationClickable = enabled;
        for (NTTrafficRegulationItem item : mShowRegulationDataList) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                label.setTouchable(mRegulationClickable);
            }
        }
    }

    public boolean isTrafficCongestionClickable() {
        return mCongestionClickable;
    }

    public boolean isTrafficRegulationClickable() {
        return mRegulationClickable;
    }

    @Override
    public void onCongestionSegmentClick(CongestionSegment congestionSegment, NTGeoLocation tapPointLocation) {
        // Clicks reach no one until a listener is set.
        if (mOnTrafficInfoClickListener != null) {
            mOnTrafficInfoClickListener.onTrafficCongestionClick(congestionSegment.getTrafficData(), tapPointLocation);
        }
    }

    @Override
    public void onRegulationLabelClick(TrafficRegulationLabel label) {
        if (mOnTrafficInfoClickListener != null) {
            mOnTrafficInfoClickListener.onTrafficRegulationClick(label.getTrafficRegulationData());
        }
    }

    public synchronized Date getResultDate() {
        return mResultDate;
    }

    @Override
    public void notifyHandlerEvent(ModuleType moduleType, Intent intent) {
        switch (moduleType) {
        // A palette event may change day/night mode. The redraw lets updateTrafficInfo see the new
        // mode and rebuild painters.
        case PALETTE:
            requestInvalidate();
            break;
        default:
            break;
        }
    }
}
