/*
 * Drives a map camera held in mapState and pushes it to the engine once per frame. Each camera
 * change (center, zoom, tilt, heading, direction, padding) is either applied at once, which raises
 * redrawRequested, or queued as an animation. Animations go on mapAnimator or userAnimator, and
 * their listeners feed each value back through the non-animated setter while holding renderLock.
 * updateFrame advances gestures and both animators in that order, then hands the camera to
 * mapEngine when a redraw was requested. User-location fixes become two animation sets, one that
 * moves the camera according to the tracking mode and one that moves the user marker. The
 * remaining methods forward layer, palette, traffic and weather settings to the engine's managers,
 * and listener callbacks are posted to the main thread.
 */
package app.map.control;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.geo.CameraPositionOptions;
import app.geo.LocationBuilder;
import app.geo.LocationFix;
import app.geo.RotationState;
import app.location3.UserLocationState;
import app.location3.MapState;
import app.map.control.MapController.DefinedRegulationListener;
import app.map.control.MapController.GeoJsonFigureListener;
import app.map.control.MapController.GestureListener;
import app.map.control.MapController.ModeListener;
import app.map.control.MapController.SoldaVoListener;
import app.map.control.MapController.SetListener;
import app.map.control.MapController.SizeListener;
import app.map.control.MapController.StateListener;
import app.map.control.MapController.StringListener;
import app.map.control.MapController.TrafficInfoListener;
import app.map.control.MapController.TrafficRegulationListener;
import app.map.location.LocationCache;
import app.overlay3.Overlay;
import app.map.overlay2.DistanceMarker;
import app.map.overlay3.CopyrightManager;
import app.map.render.MapCamera;
import app.map.render.MapView;
import app.map.sky.SkyOverlayPair;
import mapview.MapFrameLayout;
import app.overlay3.FloorLayerOverlay;
import app.overlay3.Marker;
import app.route.items.RouteOverlayItem;
import app.traffic.model.MapTypes.Anchor;
import app.traffic.model.MapTypes.ClearanceMode;
import app.traffic.model.MapTypes.DisplayTheme;
import app.traffic.model.MapTypes.MapLabelStyle;
import app.traffic.model.MapTypes.MapMode;
import app.traffic.model.MapTypes.MapType;
import app.traffic.model.MapTypes.TimeOffset;
import app.traffic.model.MapTypes.FollowMode;

import animate.AnimationFactory;

import animation.Animation;
import animation.AnimationManager;
import animation.AnimationProperty;
import animation.AnimationSet;
import animation.AnimationTiming;
import animation.AnimationTracker;
import animation.DoubleAnimation;
import animation.FloatPairAnimation;
import animation.LocationAnimation;
import animation.PointAnimation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineManager;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManager;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoManager;
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MapController2 {
    /**
     * Every animation listener in this class holds this lock while it applies a value.
     * acquireRenderLock and releaseRenderLock expose it so other code can hold it around its own
     * work. updateFrame does not take it itself.
     */
    private Lock renderLock = new ReentrantLock();
    private final MapView mapEngine;
    /**
     * Runs camera animations tagged MAP_LOCATION, MAP_ZOOM, MAP_TILT, MAP_POLAR and MAP_DIRECTION,
     * plus the unnamed sets built by animateTo. stopMapAnimation cancels only this manager.
     */
    private final AnimationManager mapAnimator;
    /**
     * Runs user-location, center-offset and max-tilt animations, and any the engine adds through
     * MapCamera.addLayer. It keeps running when stopMapAnimation is called, and
     * setUserAnimationType cancels by property here.
     */
    private final AnimationTracker userAnimator;
    private ModeListener followModeListener;
    /**
     * Receives the camera position after each frame that redrew. The posted runnable reads it
     * again, so clearing it also stops deliveries already queued.
     */
    private TrafficInfoListener renderResultListener;
    private SetListener poiSelectionListener;
    private final MapFrameLayout mapView;
    private final MapState mapState;
    private final UserLocationState userLocationState;
    private final Handler mainHandler;
    /**
     * Raised by every immediate camera change and by the engine's refresh callback. updateFrame
     * reads it once per frame and then clears it.
     */
    private boolean redrawRequested;
    /** While false, updateFrame leaves the map as drawn: no animation steps and no redraw. */
    private boolean updating = true;
    /**
     * Captured once in the constructor and used only by setRainfallDetailed. The other rainfall
     * setters look the manager up again on each call.
     */
    private final NTRainfallManager rainfallManager;
    private Context context;

    /**
     * The camera callbacks read mapState, userLocationState and userAnimator, which are assigned
     * only after setMapCamera returns, so the callbacks work only once construction has finished.
     * rainfallManager is assigned before setRainfallDetailed runs, because that setter reads the
     * cached field.
     */
    public MapController2(Context context, NTMapOptions options, MapFrameLayout mapView, MapView mapEngine) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        this.mapView = mapView;
        this.mapEngine = mapEngine;
        // A value of -1 means no blank tile resource was given, so nothing is set.
        if (options.getBlankTileResId() != -1) {
            mapEngine.setDotLayerValue(options.getBlankTileResId());
        }
        // The engine calls back through this camera. Each method delegates to mapState,
        // userLocationState, userAnimator or this controller's own conversions.
        mapEngine.setMapCamera(new MapCamera() {
            @Override
            public void addLayer(Animation animation) {
                userAnimator.add(animation);
            }

            @Override
            public int getLevelForScale(float scale) {
                return mapState.getLevelForScale(scale);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                return userLocationState.buildRequest().getLocation();
            }

            @Override
            public int getLevelIndex(int mapLevel) {
                return mapState.getLevelIndex(mapLevel);
            }

            @Override
            public float getMaxZoomLevel() {
                return mapState.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return mapState.getMinZoomLevel();
            }

            @Override
            public int getLevelForDistance(float distance) {
                return mapState.getLevelForDistance(distance);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return MapController2.this.toScreenPoint(location);
            }

            @Override
            public PointF toRelativePoint(PointF point) {
                return MapController2.this.toGroundPoint(point);
            }

            @Override
            public void refresh() {
                // Only raises the flag; the redraw itself happens in the next updateFrame.
                redrawRequested = true;
            }

            @Override
            public boolean containsPoint(float x, float y) {
                // A point is inside when 0 <= x < width and 0 <= y < height and it is not in the
                // sky rectangle. For example, on a 1080x1920 view x = 1080 is already outside.
                return !(x < 0 || getViewWidth() <= x || y < 0 || getViewHeight() <= y || isInSkyArea(x, y));
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF point) {
                return toWorldLocation(point);
            }

            @Override
            public void setDisplayMode(DisplayTheme theme, MapMode mapMode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No listener is notified of display mode changes.
                    }
                });
            }
        });
        mapState = new MapState(context, options);
        userLocationState = new UserLocationState(context);
        mapAnimator = new AnimationManager();
        userAnimator = new AnimationTracker();
        rainfallManager = mapEngine.getEngine().getRainfallManager();
        setMapLocalMode2(options.getMapLocalMode());
        setAnnotationLocalMode2(options.getAnnotationLocalMode());
        setMapDrawPriority2(options.getMapDrawPriority());
        setWorldwideMapEnabled(options.isEnableWorldwideMap());
        setExternalCharTypeface(options.getExternalCharTypeface());
        setPalette(options.getPaletteType(), options.getDayNightMode());
        setPaletteRefreshStyle2(options.getPaletteRefreshStyle());
        setSkyCondition(options.getSkyCondition());
        setSnowCoverResources(options.getSnowCoverResources());
        setScaleVisible(options.isScaleVisible());
        setBuildingVisible(options.isBuildingVisible());
        setIndoorVisible(options.isIndoorVisible());
        setRoadVisible(options.isRoadVisible());
        // Both rainfall setters receive the same flag: this one goes to the cached rainfall
        // manager and the next to the gradation manager.
        setRainfallDetailed(options.rainfallIsDetail());
        setRainfallDetail(options.rainfallIsDetail());
        setScaleGravity(options.getScaleGravity());
        setScaleOffset(options.getScaleOffset());
        setAdjustableDashIntervals2(options.getAdjustableDashIntervals());
        // The custom palette is applied only for a non-null, non-empty name, and only after
        // setPalette has run.
        if (!TextUtils.isEmpty(options.getCustomPaletteName())) {
            setCustomPalette(options.getCustomPaletteName());
        }
        // Stores the mode and the initial center as the user location request without starting any
        // animation. The redrawRequested flag makes the first updateFrame push the camera.
        userLocationState.setMode(options.getTrackingMode());
        userLocationState.updateRequest(LocationBuilder.create().location(options.getCenterLocation()).build());
        redrawRequested = true;
    }

    /**
     * Applies each location the animation reports through the immediate moveToLocation under the
     * render lock, which also raises redrawRequested for the next frame.
     */
    private final LocationAnimation.LocationListener locationAnimationEnd = new LocationAnimation.LocationListener() {
        @Override
        public void onLocation(NTGeoLocation location) {
            acquireRenderLock();
            moveToLocation(location, false, null);
            releaseRenderLock();
        }
    };
    /**
     * Applies reported zoom values with no focus point, so the zoom stays around the map center.
     * setZoom builds its own listener when it needs a focus.
     */
    private final DoubleAnimation.DoubleListener zoomAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            setZoom((float) value, null, false, null);
            releaseRenderLock();
        }
    };

    public int getCenterPixelX() {
        return mapState.getCenterPixelX();
    }

    public int getCenterPixelY() {
        return mapState.getCenterPixelY();
    }

    public float getCurrentZoom() {
        return mapState.getCurrentZoom();
    }

    public float getDirection() {
        return mapState.getDirection();
    }

    public NTGeoLocation getCenterLocation() {
        return mapState.getCenterLocation();
    }

    public Set getCopyrights() {
        return mapEngine.getEngine().getCopyrightManager().getCopyright((int) mapState.getCurrentZoom(),
                mapState.getCenterLocation());
    }

    /**
     * The LocationFix fields carry camera values here: bearing holds the zoom level, speed the
     * direction, accuracy the tilt and altitude the heading. animateTo reads them back with the
     * same mapping.
     */
    public LocationFix getCameraPosition() {
        return LocationFix.builder()
                .setLocation(mapState.getCenterLocation())
                .setBearing(mapState.getZoomLevel())
                .setSpeed(mapState.getDirection())
                .setAccuracy(mapState.getTilt())
                .setAltitude(mapState.getHeading())
                .build();
    }

    /**
     * Built from the stored request, which is the last state given to updateUserLocation, or the
     * constructor's initial center.
     */
    public LocationBuilder getUserLocation() {
        return userLocationState.buildRequest();
    }

    public float getMinZoom() {
        return mapState.getMinZoom();
    }

    public float getMaxZoom() {
        return mapState.getMaxZoom();
    }

    public float getZoomLevel() {
        return mapState.getZoomLevel();
    }

    public float getTilt() {
        return mapState.getTilt();
    }

    public MapMode getPaletteType() {
        return mapEngine.getEngine().getPaletteManager().getPaletteType();
    }

    public FollowMode getTrackingMode() {
        return userLocationState.getMode();
    }

    /**
     * Every call must be matched by releaseRenderLock on the same thread. The lock is reentrant,
     * so a thread that already holds it can lock again, for instance when an animation listener
     * runs inside a section the caller has locked.
     */
    public void acquireRenderLock() {
        renderLock.lock();
    }

    /**
     * A null location or a field equal to Float.MIN_VALUE leaves that property unchanged. With
     * null timing, the remaining values are applied at once in the order location, zoom level,
     * tilt, heading, direction. Otherwise each value gets one animation, all are grouped in a
     * single set on mapAnimator, and listener is attached to the set rather than to each
     * animation.
     */
    public void animateTo(LocationFix location, AnimationTiming animate, StateListener listener) {
        if (animate == null) {
            if (location.getLocation() != null) {
                moveToLocation(location.getLocation(), false, null);
            }
            if (location.getBearing() != Float.MIN_VALUE) {
                setZoomLevel(location.getBearing(), false, null);
            }
            if (location.getAccuracy() != Float.MIN_VALUE) {
                setTilt(location.getAccuracy(), false, null);
            }
            if (location.getAltitude() != Float.MIN_VALUE) {
                setHeading(location.getAltitude(), false, null);
            }
            if (location.getSpeed() != Float.MIN_VALUE) {
                setDirection(location.getSpeed(), null, false, null);
            }
            return;
        }
        AnimationSet animationSet = new AnimationSet();
        if (location.getLocation() != null) {
            animationSet.add(AnimationFactory.createLocationAnimation(mapState.getCenterLocation(), location.getLocation(), animate, locationAnimationEnd, null));
        }
        if (location.getBearing() != Float.MIN_VALUE) {
            // The bearing field is a zoom level, so toZoomLevel converts it and the animation runs
            // from the current raw zoom.
            animationSet.add(AnimationFactory.createDoubleAnimation(mapState.getCurrentZoom(), mapState.toZoomLevel(location.getBearing()), animate, zoomAnimationEnd, null));
        }
        if (location.getAccuracy() != Float.MIN_VALUE) {
            animationSet.add(AnimationFactory.createDoubleAnimation(mapState.getTilt(), location.getAccuracy(), animate, tiltAnimationEnd, null));
        }
        if (location.getAltitude() != Float.MIN_VALUE) {
            float start = mapState.getHeading();
            float end = location.getAltitude();
            // Rotate the shorter way around the circle
            if (start > end) {
                if (start - end > 180) {
                    end = 360 + end;
                }
            } else if (end - start > 180) {
                start = 360 + start;
            }
            animationSet.add(AnimationFactory.createDoubleAnimation(start, end, animate, headingAnimationEnd, null));
        }
        if (location.getSpeed() != Float.MIN_VALUE) {
            // Direction uses the factory's direction animation instead of a double animation, so
            // no wrap adjustment is made here.
            animationSet.add(AnimationFactory.createDirectionAnimation(mapState.getDirection(), location.getSpeed(), animate, directionAnimationEnd, null));
        }
        animationSet.setListener(listener);
        mapAnimator.add(animationSet);
    }

    private final DoubleAnimation.DoubleListener tiltAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            setTilt((float) value, false, null);
            releaseRenderLock();
        }
    };
    private final DoubleAnimation.DoubleListener headingAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            setHeading((float) value, false, null);
            releaseRenderLock();
        }
    };
    private final DoubleAnimation.DoubleListener directionAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            setDirection((float) value, null, false, null);
            releaseRenderLock();
        }
    };

    /**
     * Resets the camera state and drops every runnable still queued on the main handler, so
     * listener callbacks posted by earlier frames are not delivered afterwards. Queued animations
     * in either animator are not cancelled here.
     */
    public void release() {
        mapState.reset();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both view sizes come from the camera's client size, so they follow whatever mapState's
     * camera currently holds.
     */
    public float getViewHeight() {
        return mapState.getCamera().getClientHeight();
    }

    public float getViewWidth() {
        return mapState.getCamera().getClientWidth();
    }

    public void setLocationMarkerVisible(boolean visible) {
        mapEngine.setLabelVisible(visible);
    }

    /**
     * An immediate change stores the tilt and requests a redraw. An animated change runs 500 ms
     * ease in-out from the current tilt on mapAnimator, tagged MAP_TILT, and each value comes back
     * here with animate false.
     */
    public void setTilt(float tilt, boolean animate, StateListener listener) {
        if (!animate) {
            mapState.setTilt(tilt);
            redrawRequested = true;
        } else {
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createDoubleAnimation(mapState.getTilt(), tilt, timing, tiltAnimationEnd, listener);
            animation.setProperty(AnimationProperty.MAP_TILT);
            mapAnimator.add(animation);
        }
    }

    /**
     * Unlike setTilt, the animated path runs on userAnimator and is tagged NORMAL_MAX_TILT, so
     * stopMapAnimation leaves it running. It starts from the current tilt value.
     */
    public void setMaxTilt(float tilt, boolean animate, StateListener listener) {
        if (!animate) {
            mapState.setMaxTilt(tilt);
            redrawRequested = true;
        } else {
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createDoubleAnimation(mapState.getTilt(), tilt, timing, maxTiltAnimationEnd, listener);
            animation.setProperty(AnimationProperty.NORMAL_MAX_TILT);
            userAnimator.add(animation);
        }
    }

    private final DoubleAnimation.DoubleListener maxTiltAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            setMaxTilt((float) value, false, null);
            releaseRenderLock();
        }
    };

    /**
     * The animated path uses the same shorter-way rule as animateTo. From 20 to 300 the gap is
     * 280, so start becomes 380 and the animation runs from 380 to 300, 80 degrees.
     */
    public void setHeading(float heading, boolean animate, StateListener listener) {
        if (!animate) {
            mapState.setHeading(heading);
            redrawRequested = true;
        } else {
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT);
            float start = mapState.getHeading();
            if (start > heading) {
                if (start - heading > 180) {
                    heading += 360;
                }
            } else {
                if (heading - start > 180) {
                    start += 360;
                }
            }
            Animation animation = AnimationFactory.createDoubleAnimation(start, heading, timing, headingAnimationEnd, listener);
            animation.setProperty(AnimationProperty.MAP_POLAR);
            mapAnimator.add(animation);
        }
    }

    /**
     * Zoom is a base-2 exponent, so multiplying the scale by factor adds log2(factor). From zoom
     * 10, factor 2 gives log2(2048) = 11 and factor 0.5 gives 9. A factor of 0 yields negative
     * infinity and a negative factor yields NaN; both go straight to setZoom.
     */
    public void zoomByFactor(RotationState focus, float factor) {
        setZoom((float) (Math.log(Math.pow(2, mapState.getCurrentZoom()) * factor) / Math.log(2)), focus, false, null);
    }

    public void setDirection(float direction, RotationState focus, boolean animate, StateListener listener) {
        if (!animate) {
            if (focus == null) {
                mapState.setDirection(direction);
            } else {
                // Keep the focus point at the same screen position while rotating
                NTNvCamera camera = mapState.getCamera();
                NTGeoLocation location = focus.getLocation();
                // The ground point must be read before the direction changes; read afterwards, it
                // would map back to the focus itself and give no shift.
                PointF point = camera.worldToGround(location);
                mapState.setDirection(direction);
                Point focusRelative = camera.groundToWorld((int) point.x, (int) point.y);
                Point cameraLocation = camera.getLocation();
                // New center = camera location − world point now under the old ground point +
                // focus location, so the focus lands back under that ground point. The y sum is
                // passed first and the x sum second.
                NTGeoLocation locationNew = new NTGeoLocation(cameraLocation.y - focusRelative.y + location.y, cameraLocation.x - focusRelative.x + location.x);
                mapState.setCenterLocation(locationNew);
            }
            redrawRequested = true;
        } else {
            // The animated path ignores focus, so an animated rotation turns about the map center.
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createDirectionAnimation(mapState.getDirection(), direction, timing, directionAnimationEnd, listener);
            animation.setProperty(AnimationProperty.MAP_DIRECTION);
            mapAnimator.add(animation);
        }
    }

    /**
     * mapState computes a position that fits area. Its bearing field, which is the zoom level, is
     * what gets compared with getMaxZoom. A null options object also falls back to the computed
     * position, and with animate false the choice is applied at once through animateTo.
     */
    public void fitToArea(GeoRegion area, CameraPositionOptions options, boolean animate, StateListener listener) {
        LocationFix position = mapState.calculateCameraPosition(area, options);
        // Use the options' camera position when the calculated zoom level does not exceed the maximum
        animateTo(position.getBearing() <= getMaxZoom() && options != null && options.getCameraPosition() != null
                        ? options.getCameraPosition() : position,
                animate ? new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT) : null, listener);
    }

    /**
     * Adds delta degrees to the current direction and applies it immediately around focus; with a
     * null focus the map turns about its center.
     */
    public void rotateBy(RotationState focus, float delta) {
        setDirection(mapState.getDirection() + delta, focus, false, null);
    }

    public void invalidate() {
        redrawRequested = true;
    }

    /**
     * Returns whether this frame pushed the camera to the engine. While updating is false,
     * redrawRequested is left as it is, so requests made meanwhile are drawn on the first frame
     * after updating is turned back on.
     */
    public boolean updateFrame(long time) {
        if (!updating) {
            return false;
        }
        // Gestures run first, then map animations, then user animations. Their immediate setters
        // raise redrawRequested, so the flag is read only after all three have run, which lets
        // this frame draw their changes.
        mapView.updateFrame(time);
        mapAnimator.update(time);
        userAnimator.update(time);
        boolean willRefresh = redrawRequested;
        if (willRefresh) {
            mapEngine.setViewState(mapState.getCamera());
            if (renderResultListener != null) {
                // The position is captured here, before posting, so the listener receives this
                // frame's values even if the camera moves again before the main thread runs.
                final LocationFix position = getCameraPosition();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may be cleared between posting and
                        // running.
                        if (renderResultListener != null) {
                            renderResultListener.onLocationChanged(position);
                        }
                    }
                });
            }
        }
        // Cleared after the push, so the next frame redraws only if something raises the flag
        // again.
        redrawRequested = false;
        return willRefresh;
    }

    /**
     * Reported values are truncated to whole pixels before they become padding.
     */
    private final PointAnimation.PointListener centerOffsetAnimationEnd = new PointAnimation.PointListener() {
        @Override
        public void onPoint(PointF point) {
            acquireRenderLock();
            setCenterOffset((int) point.x, (int) point.y, false, null);
            releaseRenderLock();
        }
    };

    /**
     * When not animated, the offset becomes left and bottom padding. When animated, it runs on
     * userAnimator, starting from the current offset.
     */
    public void setCenterOffset(int px, int py, boolean animate, StateListener listener) {
        if (!animate) {
            // The x offset becomes left padding and the y offset bottom padding; top and right are
            // passed as 0.
            setPadding(px, 0, 0, py);
        } else {
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createPointAnimation(mapState.getCenterOffset(),
                    new PointF(px, py), timing, centerOffsetAnimationEnd, listener);
            // Tagged NORMAL_CENTER_OFFSET, so setUserAnimationType with that property cancels it,
            // while stopMapAnimation does not.
            animation.setProperty(AnimationProperty.NORMAL_CENTER_OFFSET);
            userAnimator.add(animation);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mapState.setPadding(left, top, right, bottom);
        redrawRequested = true;
    }

    public void setMapMode2(MapType mapType) {
        mapEngine.getEngine().getMapManager().setMapMode(mapType);
    }

    public void setPalette(MapMode mapMode, DisplayTheme theme) {
        mapEngine.getEngine().getPaletteManager().setPalette(mapMode, theme);
    }

    public void setCustomPalette(String colorPaletteName) {
        mapEngine.getEngine().getPaletteManager().setCustomPaletteName(colorPaletteName);
    }

    /**
     * The same flag goes to both the map manager and the local mode manager; annotations are
     * switched separately by setAnnotationLocalMode2.
     */
    public void setMapLocalMode2(boolean offlineOnly) {
        mapEngine.getEngine().getMapManager().setMapLocalMode(offlineOnly);
        mapEngine.getEngine().getLocalModeManager().setLocalMode(offlineOnly);
    }

    /**
     * Converts through the current camera, so a result is valid only until the next camera change.
     * The engine reaches this method through MapCamera as well.
     */
    public PointF toScreenPoint(NTGeoLocation location) {
        return mapState.getCamera().worldToClient(location);
    }

    /**
     * Stores padding as the user location timeout, the same value setLocationAnimationDuration
     * sets and updateUserLocation uses as its animation duration in ms.
     */
    public void setTrackingOffset(int padding) {
        userLocationState.setTimeout(padding);
    }

    /**
     * Returns the normalized world location under a client pixel; toWorldLocation does the same
     * for a PointF.
     */
    public NTGeoLocation toWorldLocationXY(float px, float py) {
        return mapState.getCamera().clientToNormalizedWorld(px, py);
    }

    public NTGeoLocation toWorldLocation(PointF pixel) {
        return mapState.getCamera().clientToNormalizedWorld(pixel);
    }

    public PointF toGroundPoint(PointF point) {
        return mapState.getCamera().clientToGround(point);
    }

    /**
     * True when (x, y) lies in the camera's sky rectangle, the same test isInSkyArea makes.
     */
    public boolean isOutOfRange(float x, float y) {
        return mapState.getCamera().getSkyRect().contains(x, y);
    }

    /**
     * MapCamera.containsPoint uses this test to reject points that fall on the sky.
     */
    public boolean isInSkyArea(float x, float y) {
        return mapState.getCamera().getSkyRect().contains(x, y);
    }

    public void setSkyCondition(SkyOverlayPair condition) {
        mapEngine.setFogStyle(condition);
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        mapView.setTouchDirectionEnabled(enabled);
    }

    public void setTouchTiltEnabled(boolean enabled) {
        mapView.setTouchTiltEnabled(enabled);
    }

    /**
     * setTrackingMode calls this when it enters any of the three follow modes.
     */
    public void resetTouchState() {
        mapView.resetTouchState();
    }

    public void setScrollEnabled(boolean enabled) {
        mapView.setScrollEnabled(enabled);
    }

    public void setZoomEnabled(boolean enabled) {
        mapView.setZoomEnabled(enabled);
    }

    /**
     * The user marker listeners write to mapEngine directly rather than through mapState: bearing
     * drives setRotation, speed drives setZoom and location drives setCenter.
     */
    private final DoubleAnimation.DoubleListener userDirectionAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            mapEngine.setRotation((float) value);
            releaseRenderLock();
        }
    };
    private final DoubleAnimation.DoubleListener userAccuracyAnimationEnd = new DoubleAnimation.DoubleListener() {
        @Override
        public void onValue(double value) {
            acquireRenderLock();
            mapEngine.setZoom((float) value);
            releaseRenderLock();
        }
    };
    private final LocationAnimation.LocationListener userLocationAnimationEnd = new LocationAnimation.LocationListener() {
        @Override
        public void onLocation(NTGeoLocation location) {
            acquireRenderLock();
            mapEngine.setCenter(location);
            releaseRenderLock();
        }
    };

    /**
     * Builds two sets from state, one that moves the camera according to the tracking mode and one
     * that moves the user marker from the previous state. Both run on userAnimator. Passing
     * animate false gives them a duration of 0, so they finish on the next updateFrame.
     */
    public void updateUserLocation(LocationBuilder state, boolean animate) {
        // Cancels the camera-follow set still running from the previous fix, so the new one
        // replaces it. The previous marker set is tagged USER_USERLOCATION and is not cancelled
        // here.
        userLocationState.stopListeners();
        userAnimator.cancelProperty(AnimationProperty.NORMAL_USERLOCATION);
        // The duration is the stored timeout in ms when animating and 0 otherwise. LINEAR keeps
        // the motion even between fixes.
        int animDuration = animate ? userLocationState.getTimeout() : 0;
        AnimationTiming timing = new AnimationTiming(animDuration, AnimationTiming.InterpolatorType.LINEAR);
        AnimationSet cameraAnim = new AnimationSet();
        // A field counts as present when the location differs from DEFAULT_LOCATION and the
        // bearing or speed differs from Float.MIN_VALUE. An absent field is neither animated nor,
        // for the camera, cancelled.
        boolean hasValidLocation = !state.getLocation().equals(LocationBuilder.DEFAULT_LOCATION);
        boolean hasValidDirection = state.getBearing() != Float.MIN_VALUE;
        boolean hasValidAccuracy = state.getSpeed() != Float.MIN_VALUE;
        // FOLLOW moves only the center. FOLLOW_HEADINGUP also turns the map to the bearing.
        // FOLLOW_NORTHING turns it to 0 whenever a bearing is present. Any other mode leaves the
        // camera alone. Each case cancels the matching mapAnimator property first, so a running
        // camera animation does not compete with the follow.
        switch (userLocationState.getMode()) {
            case FOLLOW: {
                if (hasValidLocation) {
                    LocationAnimation locationAnim = AnimationFactory.createLocationAnimation(getCenterLocation(),
                            state.getLocation(), timing, locationAnimationEnd, null);
                    mapAnimator.cancelProperty(AnimationProperty.MAP_LOCATION);
                    cameraAnim.add(locationAnim);
                }
                break;
            }
            case FOLLOW_HEADINGUP: {
                if (hasValidLocation) {
                    LocationAnimation locationAnim = AnimationFactory.createLocationAnimation(getCenterLocation(),
                            state.getLocation(), timing, locationAnimationEnd, null);
                    mapAnimator.cancelProperty(AnimationProperty.MAP_LOCATION);
                    cameraAnim.add(locationAnim);
                }
                if (hasValidDirection) {
                    DoubleAnimation directionAnim = AnimationFactory.createDirectionAnimation(getDirection(),
                            state.getBearing(), timing, directionAnimationEnd, null);
                    mapAnimator.cancelProperty(AnimationProperty.MAP_DIRECTION);
                    cameraAnim.add(directionAnim);
                }
                break;
            }
            case FOLLOW_NORTHING: {
                if (hasValidLocation) {
                    LocationAnimation locationAnim = AnimationFactory.createLocationAnimation(getCenterLocation(),
                            state.getLocation(), timing, locationAnimationEnd, null);
                    mapAnimator.cancelProperty(AnimationProperty.MAP_LOCATION);
                    cameraAnim.add(locationAnim);
                }
                if (hasValidDirection) {
                    DoubleAnimation directionAnim = AnimationFactory.createDirectionAnimation(getDirection(),
                            0, timing, directionAnimationEnd, null);
                    mapAnimator.cancelProperty(AnimationProperty.MAP_DIRECTION);
                    cameraAnim.add(directionAnim);
                }
                break;
            }
            default:
                break;
        }
        cameraAnim.setProperty(AnimationProperty.NORMAL_USERLOCATION);
        userLocationState.setStartListener(cameraAnim);
        userAnimator.add(cameraAnim);
        AnimationSet userAnim = new AnimationSet();
        // Read before updateRequest below, so currentState still holds the previous fix and the
        // marker animates from old to new. Reversed, the marker would animate from the new state
        // to itself.
        LocationBuilder currentState = userLocationState.buildRequest();
        // Each marker field animates only when both the previous and the new state have it. The
        // first fix after the default location therefore adds no location animation.
        if (!currentState.getLocation().equals(LocationBuilder.DEFAULT_LOCATION) && hasValidLocation) {
            userAnim.add(AnimationFactory.createLocationAnimation(currentState.getLocation(),
                    state.getLocation(), timing, userLocationAnimationEnd, null));
        }
        if (currentState.getBearing() != Float.MIN_VALUE && hasValidDirection) {
            userAnim.add(AnimationFactory.createDirectionAnimation(currentState.getBearing(),
                    state.getBearing(), timing, userDirectionAnimationEnd, null));
        }
        if (currentState.getSpeed() != Float.MIN_VALUE && hasValidAccuracy) {
            userAnim.add(AnimationFactory.createDoubleAnimation(currentState.getSpeed(),
                    state.getSpeed(), timing, userAccuracyAnimationEnd, null));
        }
        userAnim.setProperty(AnimationProperty.USER_USERLOCATION);
        userLocationState.setStopListener(userAnim);
        userAnimator.add(userAnim);
        // Stored last, so buildRequest reflects this fix for the next call and for
        // MapCamera.getCenterLocation.
        userLocationState.updateRequest(state);
        redrawRequested = true;
    }

    /**
     * Returns at once when the mode is unchanged; in that case there is no listener call and no
     * user location update.
     */
    public void setTrackingMode(final FollowMode mode, boolean animate) {
        if (userLocationState.getMode() == mode) return;
        if (mode == FollowMode.FOLLOW || mode == FollowMode.FOLLOW_HEADINGUP
                || mode == FollowMode.FOLLOW_NORTHING) {
            resetTouchState();
        }
        // The mode is stored before panToOffset runs. panToOffset calls setTrackingMode(NONE)
        // itself, and with the mode already NONE that inner call returns early instead of
        // recursing.
        userLocationState.setMode(mode);
        if (mode == FollowMode.NONE && mapState.hasCenterOffset()) {
            // Cancels a running center-offset animation, then panToOffset(0, 0) makes the location
            // at the middle of the view the new center and clears the offset.
            setUserAnimationType(AnimationProperty.NORMAL_CENTER_OFFSET);
            panToOffset(0, 0);
        }
        // Reapplies the current request under the new mode. For example, switching to
        // FOLLOW_NORTHING with a stored bearing starts a rotation to 0.
        updateUserLocation(userLocationState.buildRequest(), animate);
        // The listener is notified on the main thread, and it is read there again in case it has
        // been cleared.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (followModeListener != null) {
                    followModeListener.onModeChanged(mode);
                }
            }
        });
    }

    public void setScaleGravity(Anchor gravity) {
        mapEngine.getMapIndexLayer().setAlignment(gravity);
    }

    public void setScaleOffset(PointF offset) {
        mapEngine.getMapIndexLayer().setOffset(offset);
    }

    public void setAdjustableDashIntervals2(float[] intervals) {
        mapEngine.getEngine().getMapManager().setAdjustableDashIntervals(intervals);
    }

    public void panToOffset(int px, int py) {
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        float viewCenterX = viewWidth / 2;
        float viewCenterY = viewHeight / 2;
        // Offsets are percentages of half the view size
        int panX = (int) (viewCenterX + (px * viewCenterX / 100));
        int panY = (int) (viewCenterY + (py * viewCenterY / 100));
        // Read before setCenterOffset changes the padding, so the pixel is converted with the
        // camera the caller saw.
        NTGeoLocation worldCoord = toWorldLocationXY(panX, panY);
        // Tracking must stop before the move; otherwise the next user location fix in a follow
        // mode would pull the center back.
        setTrackingMode(FollowMode.NONE, false);
        setCenterOffset(px, py, false, null);
        moveToLocation(worldCoord, false, null);
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /** Duration in ms of the animation that moves the user location to each new fix. */
    public void setLocationAnimationDuration(int duration) {
        userLocationState.setTimeout(duration);
    }

    /**
     * Cancels userAnimator animations tagged with property, as setTrackingMode does with
     * NORMAL_CENTER_OFFSET.
     */
    public void setUserAnimationType(AnimationProperty property) {
        userAnimator.cancelProperty(property);
    }

    public void setZoom(float zoom, RotationState focus, boolean animate, StateListener listener) {
        if (!animate) {
            if (focus == null) {
                mapState.setZoom(zoom);
            } else {
                // Keep the focus point at the same screen position while zooming
                NTNvCamera camera = mapState.getCamera();
                NTGeoLocation location = focus.getLocation();
                PointF point = camera.worldToGround(location);
                // Same order as setDirection: the ground point is taken before the zoom changes,
                // the world point after, and the center is shifted by the difference.
                mapState.setZoom(zoom);
                Point focusRelative = camera.groundToWorld((int) point.x, (int) point.y);
                Point cameraLocation = camera.getLocation();
                NTGeoLocation locationNew = new NTGeoLocation(cameraLocation.y - focusRelative.y + location.y,
                        cameraLocation.x - focusRelative.x + location.x);
                mapState.setCenterLocation(locationNew);
            }
            redrawRequested = true;
        } else {
            // 60 ms per zoom step with a floor of 367 ms. From 10 to 15 gives 300, raised to 367;
            // from 4 to 14 gives 600.
            int duration = (int) (Math.abs(getCurrentZoom() - zoom) * 60);
            if (duration < 367) {
                duration = 367;
            }
            AnimationTiming timing = new AnimationTiming(duration, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createDoubleAnimation(mapState.getCurrentZoom(), zoom, timing,
                    new DoubleAnimation.DoubleListener() {
                        @Override
                        public void onValue(double value) {
                            acquireRenderLock();
                            setZoom((float) value, focus, false, null);
                            releaseRenderLock();
                        }
                    }, listener);
            animation.setProperty(AnimationProperty.MAP_ZOOM);
            mapAnimator.add(animation);
        }
    }

    /**
     * mapState converts the level to a raw zoom, which is then set without a focus point.
     */
    public void setZoomLevel(float level, boolean animate, StateListener listener) {
        float zoom = mapState.toZoomLevel(level);
        setZoom(zoom, null, animate, listener);
    }

    /**
     * Goes to the next whole level, and one further when already within a quarter of it: 12.3 goes
     * to 13 and 12.8 goes to 14.
     */
    public void zoomInStep(RotationState focus, boolean animate, StateListener listener) {
        float currentLevel = mapState.getZoomLevel();
        int nextLevel = (int) currentLevel + 1;
        if (currentLevel % 1 >= 0.75) {
            nextLevel++;
        }
        setZoom(mapState.toZoomLevel(nextLevel), focus, animate, listener);
    }

    /**
     * Goes to the whole level below, and one further when within a quarter above it: 12.6 goes to
     * 12, while 12.2 and exactly 12.0 go to 11.
     */
    public void zoomOutStep(RotationState focus, boolean animate, StateListener listener) {
        float currentLevel = mapState.getZoomLevel();
        float nextLevel = (int) currentLevel;
        if (currentLevel % 1 <= 0.25) {
            nextLevel--;
        }
        setZoom(mapState.toZoomLevel(nextLevel), focus, animate, listener);
    }

    /**
     * Adds delta to the raw zoom rather than the level and applies it at once about the map
     * center.
     */
    public void zoomBy(float delta) {
        setZoom(mapState.getCurrentZoom() + delta, null, false, null);
    }

    /**
     * Same next-level rule as zoomInStep, but through animateTo, so the center also moves to the
     * focus location instead of holding it fixed on screen. focus must not be null.
     */
    public void zoomInStepAnimated(RotationState focus, boolean animate, StateListener listener) {
        float currentLevel = mapState.getZoomLevel();
        int nextLevel = (int) currentLevel + 1;
        if (currentLevel % 1 >= 0.75) nextLevel++;
        AnimationTiming timing = animate ? new AnimationTiming(500, AnimationTiming.InterpolatorType.IN_OUT) : null;
        animateTo(LocationFix.builder()
                .setLocation(focus.getLocation())
                .setBearing(nextLevel)
                .build(), timing, null);
    }

    public void tiltBy(float delta) {
        setTilt(mapState.getTilt() + delta, false, null);
    }

    /**
     * An immediate move stores the location as given. An animated move first passes the target
     * through convertNearLocation and ends there, with a duration that grows with the on-screen
     * distance.
     */
    public void moveToLocation(NTGeoLocation location, boolean animate, StateListener listener) {
        if (!animate) {
            mapState.setCenterLocation(location);
            redrawRequested = true;
        } else {
            NTNvCamera camera = mapState.getCamera();
            NTGeoLocation locationFar = camera.convertNearLocation(location);
            PointF location0 = new PointF(camera.getCenterPixelX(), camera.getCenterPixelY());
            PointF location1 = camera.worldToClient(locationFar);
            // Screen distance to the target, measured in view diagonals
            int distance = (int) ((float) Math.sqrt((location0.x - location1.x) * (location0.x - location1.x)
                    + (location0.y - location1.y) * (location0.y - location1.y))
                    / (float) Math.sqrt(Math.pow(camera.getClientWidth(), 2) + Math.pow(camera.getClientHeight(), 2)));
            // Bands: 200 or more gives 3000 ms, 101 to 199 gives 1500, 11 to 100 gives 1200, 2 to
            // 10 gives 667, and 0 or 1 gives 367.
            int duration = 0;
            if (distance >= 200) {
                duration = 3000;
            } else if (distance > 100) {
                duration = 1500;
            } else if (distance > 10) {
                duration = 1200;
            } else if (distance > 1) {
                duration = 667;
            } else {
                duration = 367;
            }
            AnimationTiming timing = new AnimationTiming(duration, AnimationTiming.InterpolatorType.IN_OUT);
            Animation animation = AnimationFactory.createLocationAnimation(mapState.getCenterLocation(), locationFar, timing,
                    locationAnimationEnd, listener);
            // Tagged MAP_LOCATION, so updateUserLocation in a follow mode cancels it when a fix
            // with a location arrives.
            animation.setProperty(AnimationProperty.MAP_LOCATION);
            mapAnimator.add(animation);
        }
    }

    /**
     * The animated path builds its animation from x and y alone and tags it MAP_LOCATION, so the
     * same calls that cancel moveToLocation's animation cancel it too.
     */
    public void setCenterPixel(float x, float y, boolean animate, StateListener listener) {
        if (!animate) {
            mapState.setCenterPixel(new PointF(x, y));
            redrawRequested = true;
        } else {
            AnimationTiming timing = new AnimationTiming(500, AnimationTiming.InterpolatorType.LINEAR);
            Animation animation = AnimationFactory.createFloatPairAnimation(x, y, timing, pointAnimationEnd, listener);
            animation.setProperty(AnimationProperty.MAP_LOCATION);
            mapAnimator.add(animation);
        }
    }

    private final FloatPairAnimation.FloatPairListener pointAnimationEnd = new FloatPairAnimation.FloatPairListener() {
        @Override
        public void onPoint(float x, float y) {
            acquireRenderLock();
            setCenterPixel(x, y, false, null);
            releaseRenderLock();
        }
    };

    /**
     * Stores the size in mapState without raising redrawRequested.
     */
    public void setViewSize(int width, int height) {
        mapState.setViewSize(width, height);
    }

    /**
     * Cancels only mapAnimator. User location, center offset and max tilt animations on
     * userAnimator keep running.
     */
    public void stopMapAnimation() {
        mapAnimator.cancelAll();
    }

    /**
     * Must run on the thread that acquired the lock; ReentrantLock throws
     * IllegalMonitorStateException otherwise.
     */
    public void releaseRenderLock() {
        renderLock.unlock();
    }

    /**
     * The building mesh and road info layers request a redraw when toggled; setScaleVisible below
     * does not.
     */
    public void setBuildingVisible(boolean visible) {
        mapEngine.getMeshLayer().setVisible(visible);
        redrawRequested = true;
    }

    public void setIndoorVisible(boolean visible) {
    }

    public void setRoadVisible(boolean visible) {
        mapEngine.getMapInfoLayer().setVisible(visible);
        redrawRequested = true;
    }

    public void setScaleVisible(boolean visible) {
        mapEngine.getMapIndexLayer().setVisible(visible);
    }

    /**
     * The flag goes to four managers: map, local mode, annotation and worldwide map.
     */
    public void setWorldwideMapEnabled(boolean enabled) {
        mapEngine.getEngine().getMapManager().setEnableWorldwideMap(enabled);
        mapEngine.getEngine().getLocalModeManager().setEnableWorldwideMap(enabled);
        mapEngine.getEngine().getAnnotationManager().setEnableWorldwideMap(enabled);
        mapEngine.getEngine().getWorldwideMapManager().setEnableWorldwideMap(enabled);
    }

    /**
     * Skipped when the engine has no annotation manager.
     */
    public void setExternalCharTypeface(Typeface typeface) {
        NTMapAnnotationManager manager = mapEngine.getEngine().getAnnotationManager();
        if (manager != null) {
            manager.setExternalCharTypeface(typeface);
        }
    }

    public void setPoiSelectionListener(SetListener listener) {
        poiSelectionListener = listener;
        mapEngine.getEngine().getCopyrightManager().setListener(new CopyrightManager.CopyrightListener() {
            @Override
            public void onCopyrightChanged(final Set set) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (poiSelectionListener != null) {
                            poiSelectionListener.onChange(set);
                        }
                    }
                });
            }
        });
    }

    public void setRenderResultListener(TrafficInfoListener listener) {
        renderResultListener = listener;
    }

    public void setFollowModeListener(ModeListener listener) {
        followModeListener = listener;
    }

    /**
     * The traffic, SoldaVo, defined-regulation, typhoon and rainfall methods look their manager up
     * on each call and do nothing when the engine returns null.
     */
    public void setTrafficInfoCondition(NTTrafficInfoCondition condition) {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            manager.setCondition(condition);
        }
    }

    public void setTrafficCongestionClickable(boolean enabled) {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            manager.setTrafficCongestionClickable(enabled);
        }
    }

    public void setTrafficInfoClickListener(TrafficRegulationListener listener) {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            manager.setOnTrafficInfoClickListener(listener);
        }
    }

    public void startTrafficInfoDisplay() {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            manager.startTrafficInfo();
        }
    }

    public void stopTrafficInfoDisplay() {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            manager.stopTrafficInfo();
        }
    }

    /**
     * Returns null when the engine has no traffic manager; otherwise returns whatever that manager
     * reports.
     */
    public Date getTrafficInfoResultDate() {
        NTTrafficInfoManager manager = mapEngine.getEngine().getTrafficInfoManager();
        if (manager != null) {
            return manager.getResultDate();
        }
        return null;
    }

    public void setSoldaVoCondition(NTSoldaVoCondition condition) {
        NTSoldaVoManager manager = mapEngine.getEngine().getSoldaVoManager();
        if (manager != null) {
            manager.setSoldaVoCondition(condition);
        }
    }

    public void setSoldaVoClickListener(SoldaVoListener listener) {
        NTSoldaVoManager manager = mapEngine.getEngine().getSoldaVoManager();
        if (manager != null) {
            manager.setOnSoldaVoClickListener(listener);
        }
    }

    public void startSoldaVoDisplay() {
        NTSoldaVoManager manager = mapEngine.getEngine().getSoldaVoManager();
        if (manager != null) {
            manager.startSoldaVo();
        }
    }

    public void stopSoldaVoDisplay() {
        NTSoldaVoManager manager = mapEngine.getEngine().getSoldaVoManager();
        if (manager != null) {
            manager.stopSoldaVo();
        }
    }

    public void setDefinedRegulationCondition(NTDefinedRegulationCondition condition) {
        NTDefinedRegulationManager manager = mapEngine.getEngine().getDefinedRegulationManager();
        if (manager != null) {
            manager.setCondition(condition);
        }
    }

    public void setDefinedRegulationClickListener(DefinedRegulationListener listener) {
        NTDefinedRegulationManager manager = mapEngine.getEngine().getDefinedRegulationManager();
        if (manager != null) {
            manager.setOnClickListener(listener);
        }
    }

    public void setDefinedRegulationEnabled(boolean enabled) {
        NTDefinedRegulationManager manager = mapEngine.getEngine().getDefinedRegulationManager();
        if (manager != null) {
            manager.setEnabled(enabled);
        }
    }

    /**
     * Returns the condition the engine's figure manager creates for the given GeoJSON string,
     * passing randomColorMode through.
     */
    public NTGeoJsonFigureCondition addGeoJsonFigure2(String geoJsonString, boolean randomColorMode) {
        return mapEngine.getEngine().getGeoJsonFigureManager().addGeoJsonFigure(geoJsonString, randomColorMode);
    }

    public void setGeoJsonFigureListener(GeoJsonFigureListener listener) {
        mapEngine.getEngine().getGeoJsonFigureManager().setGeoJsonFigureCallback(listener);
    }

    public void setTyphoonCondition(NTTyphoonCondition condition) {
        NTTyphoonManager manager = mapEngine.getEngine().getTyphoonManager();
        if (manager != null) {
            manager.setTyphoonCondition(condition);
        }
    }

    public void refreshTyphoon() {
        NTTyphoonManager manager = mapEngine.getEngine().getTyphoonManager();
        if (manager != null) {
            manager.refreshTyphoon();
        }
    }

    public void setRainfallCondition(NTRainfallCondition condition) {
        NTRainfallManager manager = mapEngine.getEngine().getRainfallManager();
        if (manager != null) {
            manager.setCondition(condition);
        }
    }

    public void setRainfallDrawTime(TimeOffset offset) {
        NTRainfallManager manager = mapEngine.getEngine().getRainfallManager();
        if (manager != null) {
            manager.setDrawRainfallTime(offset);
        }
    }

    public void setRainfallConvertDate(Date date) {
        NTRainfallManager manager = mapEngine.getEngine().getRainfallManager();
        if (manager != null) {
            manager.setConvertDate(date);
        }
    }

    public void setRainfallDetail(boolean detail) {
        NTRainfallGradationManager manager = mapEngine.getEngine().getRainfallGradationManager();
        if (manager != null) {
            manager.setDetail(detail);
        }
    }

    /**
     * Uses the manager cached in the constructor; a null cache makes this a no-op.
     */
    public void setRainfallDetailed(boolean detailed) {
        NTRainfallManager manager = rainfallManager;
        if (manager == null) {
            return;
        }
        manager.setRainfallIsDetail(detailed);
    }

    public void setMapLayerStyle(DistanceMarker style) {
        mapEngine.getSignalLayer().setMarker(style);
    }

    /**
     * The priority goes to the map manager and, when present, to the annotation manager.
     */
    public void setMapDrawPriority2(MapLabelStyle mapDrawPriority) {
        mapEngine.getEngine().getMapManager().setMapDrawPriority(mapDrawPriority);
        NTMapAnnotationManager manager = mapEngine.getEngine().getAnnotationManager();
        if (manager != null) {
            manager.setMapDrawPriority(mapDrawPriority);
        }
    }

    /**
     * Both the point and along-line annotation managers get the ratio, each only when present.
     */
    public void setStringRatio(float ratio) {
        NTMapAnnotationManager manager1 = mapEngine.getEngine().getAnnotationManager();
        if (manager1 != null) {
            manager1.changeStringRatio(ratio);
        }
        NTAnnotationAlongLineManager manager2 = mapEngine.getEngine().getAnnotationAlongLineManager();
        if (manager2 != null) {
            manager2.changeStringRatio(ratio);
        }
    }

    /**
     * The style goes to the map manager and, when present, to the annotation manager.
     */
    public void setPaletteRefreshStyle2(ClearanceMode paletteRefreshStyle2) {
        mapEngine.getEngine().getMapManager().setPaletteRefreshStyle(paletteRefreshStyle2);
        NTMapAnnotationManager manager = mapEngine.getEngine().getAnnotationManager();
        if (manager != null) {
            manager.setPaletteRefreshStyle(paletteRefreshStyle2);
        }
    }

    /**
     * The resource map is handed to mapEngine.setLabelMap; the snow cover manager itself is
     * reached only through setSnowCoverListener.
     */
    public void setSnowCoverResources(Map snowCoverResources) {
        mapEngine.setLabelMap(snowCoverResources);
    }

    public void setSnowCoverListener(StringListener listener) {
        NTSnowCoverManager manager = mapEngine.getEngine().getSnowCoverManager();
        if (manager != null) {
            manager.setSnowCoverCallback(listener);
        }
    }

    public void setAnnotationLocalMode2(boolean mapLocalMode) {
        mapEngine.getEngine().getAnnotationManager().setAnnotationLocalMode(mapLocalMode);
    }

    public void setMapLayoutListener(SizeListener listener) {
        mapView.setOnMapLayoutListener(listener);
    }

    public void setMapTouchListener(GestureListener listener) {
        mapView.setOnMapTouchListener(listener);
    }

    /**
     * After the marker is selected, the current request is reapplied without animation. The marker
     * then takes the stored location, direction and speed through zero-length animations on the
     * next updateFrame.
     */
    public void addUserMarker(FloorLayerOverlay marker) {
        mapEngine.getCameraController().setSelected(marker);
        updateUserLocation(userLocationState.buildRequest(), false);
    }

    public void addMarker(Marker marker) {
        mapEngine.getCameraController().addMarker(marker);
    }

    public void removeMarker(Marker marker) {
        mapEngine.getCameraController().removeMarker(marker);
    }

    /**
     * Overlay changes on the marker layer request a redraw; the marker, layer and figure methods
     * here do not raise the flag.
     */
    public void addOverlay(Overlay overlay) {
        mapEngine.getMarkerLayer().add(overlay);
        redrawRequested = true;
    }

    public void removeOverlay(Overlay overlay) {
        mapEngine.getMarkerLayer().remove(overlay);
        redrawRequested = true;
    }

    public void clearOverlays() {
        mapEngine.getMarkerLayer().clear();
        redrawRequested = true;
    }

    public void addLayer(LocationCache layer) {
        mapEngine.getPinLayer().addLayer(layer);
    }

    /**
     * Route figures go to the engine's route manager; no redraw is requested here.
     */
    public void addFigure(RouteOverlayItem figure) {
        mapEngine.getEngine().getRouteManager().add(figure);
    }

    public void removeFigure(RouteOverlayItem figure) {
        mapEngine.getEngine().getRouteManager().remove(figure);
    }
}
