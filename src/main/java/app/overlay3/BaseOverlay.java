/*
 * Turns one geographic location plus per-state icon settings into a map sprite with an attached
 * info balloon. Each frame, update() sets the sprite's rotation, zoom-based scale, icon for the
 * current touch or selection state, floor translucency and offset, then places the balloon on one
 * edge of the sprite; draw() renders the sprite and then the balloon. Sprite callbacks handle
 * dragging. A drop on the map moves the location and plays a bounce; any other drop slides the
 * sprite back. The MapHost supplies coordinate conversion, zoom limits and animation playback.
 * Subclass hooks for animation ends are posted to the main thread, and most state access is
 * synchronized on the instance.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import animation.Animation;
import animation.AnimationSet;
import animation.AnimationTiming;
import animation.DoubleAnimation;
import animation.PointAnimation;

import app.geo.ZoomRange;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.control.MapController;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.overlay2.MapSprite;
import app.screen.Box;
import app.screen.Point2;
import app.traffic.model.MapTypes;

public abstract class BaseOverlay {
    /**
     * Sentinel for "no location yet". The constructor copies its coordinates into location instead
     * of sharing the object, because setLocation later mutates location in place.
     */
    public static final NTGeoLocation invalidLocation;
    /**
     * Sentinel screen point. The sprite is created here, and update() and draw() do nothing while
     * the sprite's position still equals it (compared with equals).
     */
    public static final Point2 invalidPoint;
    /**
     * The drop bounce is kept so that onDragStart can finish it if a new drag begins mid-bounce.
     */
    private AnimationSet bounceAnimation;
    protected Context context;
    private Bitmap disabledBitmap;
    private int disabledResId;
    /**
     * True from the sprite's onDragStart until its onCancel.
     */
    private boolean dragging;
    private float extraOffset;
    private boolean flipped;
    MapHost host;
    /**
     * Main-looper handler. Animation-end callbacks post the subclass hooks through it, so those
     * hooks run on the UI thread whatever thread ends the animation.
     */
    private Handler mainHandler;
    /**
     * Info balloon shown next to the sprite. It owns the show/lock/suppressed state, the balloon
     * hit test and the balloon drawing.
     */
    private final InfoBalloon controller;
    private NTFloorData floor;
    /**
     * Set when the icon source changes. The next update() then releases the sprite's cached images
     * so the new source is loaded.
     */
    private boolean needsRefresh;
    private String label;
    private NTGeoLocation location;
    private Animation moveAnimation;
    /**
     * Sprite created once in the constructor and never replaced; every rendering and touch query
     * goes through it.
     */
    private final MapSprite marker;
    private Bitmap normalBitmap;
    private int normalResId;
    private Bitmap pressedBitmap;
    private int pressedResId;
    /**
     * Base screen offset of the sprite. animationOffset is added to it in update().
     */
    private PointF position;
    private Bitmap selectedBitmap;
    private int selectedResId;
    /**
     * Lift applied to a dragged sprite above the finger, and the height of the drop bounce. It is
     * 40 dp in pixels, e.g. 80 px at density 2.0.
     */
    private float verticalOffset;
    private MapTypes.Visibility visibility;
    /**
     * Transient offset written by the move and bounce animations and read by update(). It is back
     * at (0,0) when the animations finish.
     */
    private PointF animationOffset;
    /**
     * Sprite size is baseScale * scaleMultiplier; both start at 1.
     */
    private float baseScale;
    /**
     * Scale used at the minimum zoom level. A value of 1 turns off zoom-based scaling in
     * scaleForZoom.
     */
    private float minScale;
    private float scaleMultiplier;
    private String subtitle;
    private MapTypes.OverlapType touchMode;
    private boolean rotateWithMap;
    private float rotationOffset;
    private int zOrder;
    /**
     * Optional zoom window. When set, it replaces the host's zoom limits in scaleForZoom and
     * restricts isWithinZoomRange; null means every zoom.
     */
    private ZoomRange zoomRange;

    static {
        // Both coordinates use Integer.MIN_VALUE so that no real location can equal the sentinel.
        invalidLocation = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
        invalidPoint = new Point2(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * Field order matters here. verticalOffset must be set before the sprite and balloon are
     * built, and the listeners they receive read fields of this instance.
     */
    public BaseOverlay(final Context context) {
        super();
        this.touchMode = MapTypes.OverlapType.NONE;
        this.location = new NTGeoLocation(BaseOverlay.invalidLocation.getLatitude(), BaseOverlay.invalidLocation.getLongitude());
        this.flipped = false;
        this.rotationOffset = 0.0f;
        this.rotateWithMap = false;
        this.baseScale = 1.0f;
        this.minScale = 1.0f;
        this.zOrder = 0;
        this.dragging = false;
        this.scaleMultiplier = 1.0f;
        this.position = new PointF();
        this.animationOffset = new PointF();
        this.visibility = MapTypes.Visibility.VISIBLE;
        this.verticalOffset = 0.0f;
        this.extraOffset = 0.0f;
        this.label = "";
        this.subtitle = "";
        this.normalResId = -1;
        this.pressedResId = -1;
        this.selectedResId = -1;
        this.disabledResId = -1;
        this.normalBitmap = null;
        this.pressedBitmap = null;
        this.selectedBitmap = null;
        this.disabledBitmap = null;
        this.needsRefresh = false;
        this.context = context;
        // Replaces the 0 assigned above with 40 dp converted to pixels by the display density.
        this.verticalOffset = 40.0f * context.getResources().getDisplayMetrics().density;
        this.marker = this.createMarker();
        this.controller = this.createController();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Runs after the sprite exists because it forwards to the sprite. New overlays therefore
        // start with a non-touchable sprite.
        this.setShowing(false);
    }

    /**
     * A state has an icon when either its resource id differs from -1 or its bitmap is non-null;
     * any unknown state reports none.
     */
    private boolean hasIconFor(final MapSprite.ImageState imageState) {
        switch (imageState) {
            case NORMAL: {
                return this.normalResId != -1 || this.normalBitmap != null;
            }
            case PRESSED: {
                return this.pressedResId != -1 || this.pressedBitmap != null;
            }
            case SELECTED: {
                return this.selectedResId != -1 || this.selectedBitmap != null;
            }
            case DISABLED: {
                return this.disabledResId != -1 || this.disabledBitmap != null;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * A state with no icon of its own gets a texture built from the subclass's default bitmap.
     * That bitmap is recycled only after the texture has been created from it.
     */
    private AnchoredTexture resolveIcon(final GraphicContext graphicContext, final RenderContext renderContext, final MapSprite.ImageState imageState) {
        if (!this.hasIconFor(imageState)) {
            final Bitmap defaultIcon = this.createDefaultIcon();
            final AnchoredTexture anchoredTexture = new AnchoredTexture(graphicContext, defaultIcon);
            defaultIcon.recycle();
            return anchoredTexture;
        }
        switch (imageState) {
            case NORMAL: {
                return this.buildIcon(graphicContext, renderContext, this.normalResId, this.normalBitmap);
            }
            case PRESSED: {
                return this.buildIcon(graphicContext, renderContext, this.pressedResId, this.pressedBitmap);
            }
            case SELECTED: {
                return this.buildIcon(graphicContext, renderContext, this.selectedResId, this.selectedBitmap);
            }
            case DISABLED: {
                return this.buildIcon(graphicContext, renderContext, this.disabledResId, this.disabledBitmap);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Priority is DISABLED (sprite not interactive), then PRESSED, then SELECTED, then NORMAL;
     * each of the first three applies only if that state has an icon. Example: a pressed, selected
     * sprite with no pressed icon but a selected icon gets SELECTED.
     */
    private MapSprite.ImageState currentState() {
        if (!this.marker.isInteractive() && this.hasIconFor(MapSprite.ImageState.DISABLED)) {
            return MapSprite.ImageState.DISABLED;
        }
        switch (this.marker.getTouchState()) {
            case PRESSED: {
                if (this.hasIconFor(MapSprite.ImageState.PRESSED)) {
                    return MapSprite.ImageState.PRESSED;
                }
                break;
            }
            default: {
                break;
            }
        }
        if (this.marker.isSelected() && this.hasIconFor(MapSprite.ImageState.SELECTED)) {
            return MapSprite.ImageState.SELECTED;
        }
        return MapSprite.ImageState.NORMAL;
    }

    private void clearBitmaps() {
        this.normalBitmap = null;
        this.pressedBitmap = null;
        this.selectedBitmap = null;
        this.disabledBitmap = null;
    }

    private void clearResIds() {
        this.normalResId = -1;
        this.pressedResId = -1;
        this.selectedResId = -1;
        this.disabledResId = -1;
    }

    /**
     * A resource id takes precedence over a bitmap. A bitmap whose density differs from the
     * display's is rescaled by the density ratio, e.g. density 160 on a 320 dpi display gives
     * factor 2.0 and turns 50x40 into 100x80. Returns null when neither source is set.
     */
    private AnchoredTexture buildIcon(final GraphicContext graphicContext, final RenderContext renderContext, final int n, final Bitmap bitmap) {
        AnchoredTexture anchoredTexture = null;
        if (n != -1) {
            anchoredTexture = new AnchoredTexture(this.context, graphicContext, n, renderContext.getTextureCache());
        }
        else if (bitmap != null) {
            final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            Bitmap scaledBitmap = bitmap;
            if (displayMetrics.densityDpi != bitmap.getDensity()) {
                final double n2 = displayMetrics.densityDpi / (double)bitmap.getDensity();
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * n2), (int)(n2 * bitmap.getHeight()), true);
            }
            return new AnchoredTexture(graphicContext, scaledBitmap);
        }
        return anchoredTexture;
    }

    /**
     * The balloon's events map to these overlay hooks. Animation end posts onTouchUp to the main
     * thread, animation start is handed to the host to play, hidden calls onTouchDown, and any
     * update asks the host to redraw.
     */
    private InfoBalloon createController() {
        final InfoBalloon infoBalloon = new InfoBalloon();
        infoBalloon.setListener(new InfoBalloon.BalloonListener() {
            @Override
            public void onAnimationEnd() {
                BaseOverlay.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseOverlay.this.onTouchUp();
                    }
                });
            }

            @Override
            public void onAnimationStart(final DoubleAnimation doubleAnimation) {
                final MapHost host = BaseOverlay.this.host;
                if (host != null) {
                    host.startAnimation(doubleAnimation);
                }
            }

            @Override
            public void onHidden() {
                BaseOverlay.this.onTouchDown();
            }

            @Override
            public void onUpdate() {
                BaseOverlay.this.notifyChanged();
            }
        });
        return infoBalloon;
    }

    /**
     * The sprite starts at the invalid point, so nothing is drawn until setWorldPosition gives it
     * a real position. Its listener turns touch gestures into drag, drop and animation handling.
     */
    private MapSprite createMarker() {
        final MapSprite sprite = new MapSprite(BaseOverlay.invalidPoint.x, BaseOverlay.invalidPoint.y);
        sprite.setListener(new MapSprite.SpriteListener() {
            @Override
            public void onCancel(final MapSprite mapSprite) {
                // A drop ends the drag. The sprite's current screen position decides between
                // accepting the new location and sliding back.
                BaseOverlay.this.dragging = false;
                final PointF position = mapSprite.getPosition();
                final MapHost host = BaseOverlay.this.host;
                if (host != null) {
                    // Drop accepted: the drop point becomes the new geographic location and the
                    // sprite bounces there.
                    if (host.isHit(position.x, position.y)) {
                        BaseOverlay.this.setLocation(BaseOverlay.this.host.toGeoLocation(new PointF(position.x, position.y)));
                        BaseOverlay.this.bounceAnimation = BaseOverlay.this.createBounceAnimation();
                        BaseOverlay.this.host.startAnimation(BaseOverlay.this.bounceAnimation);
                    }
                    else {
                        final PointF screenPoint = BaseOverlay.this.host.toScreenPoint(BaseOverlay.this.getLocation());
                        // Drop rejected: the gap between the drop point and the screen point of
                        // the unchanged location animates to zero. Example: dropped at (300,500)
                        // with the location drawn at (200,450), the offset runs from (100,50) to
                        // (0,0).
                        BaseOverlay.this.moveAnimation = BaseOverlay.this.createMoveAnimation(new PointF(position.x - screenPoint.x, position.y - screenPoint.y));
                        BaseOverlay.this.host.startAnimation(BaseOverlay.this.moveAnimation);
                    }
                }
            }

            @Override
            public void onDrag(final MapSprite mapSprite, final Point2 point2) {
                // The sprite follows the finger, kept verticalOffset pixels above it so it stays
                // visible.
                mapSprite.setPosition(point2.x, point2.y - BaseOverlay.this.verticalOffset);
                BaseOverlay.this.onDragged();
                BaseOverlay.this.notifyChanged();
            }

            @Override
            public void onDragStart(final MapSprite mapSprite, final Point2 point2) {
                BaseOverlay.this.dragging = true;
                // Any running slide-back or bounce is finished first so it stops writing
                // animationOffset while the user drags.
                if (BaseOverlay.this.moveAnimation != null && !BaseOverlay.this.moveAnimation.isFinished()) {
                    BaseOverlay.this.moveAnimation.finish();
                }
                if (BaseOverlay.this.bounceAnimation != null && !BaseOverlay.this.bounceAnimation.isFinished()) {
                    BaseOverlay.this.bounceAnimation.finish();
                }
                mapSprite.setPosition(point2.x, point2.y - BaseOverlay.this.verticalOffset);
                BaseOverlay.this.onDragStart();
            }

            @Override
            public void onPress(final MapSprite mapSprite) {
            }

            @Override
            public void onRelease(final MapSprite mapSprite) {
                BaseOverlay.this.onDragCancel();
            }

            @Override
            public void onStateChanged(final MapSprite mapSprite) {
                BaseOverlay.this.notifyChanged();
            }
        });
        return sprite;
    }

    /**
     * animationOffset is set to the start value right away, so the sprite stays at the drop point
     * until the first animation frame. It then eases to (0,0) over 300 ms, and onMoveEnd is posted
     * when the animation ends.
     */
    private Animation createMoveAnimation(final PointF pointF) {
        final AnimationTiming animationTiming = new AnimationTiming(300L, AnimationTiming.InterpolatorType.EASE_OUT);
        this.animationOffset.set(pointF);
        final PointAnimation pointAnimation = new PointAnimation(pointF, new PointF(0.0f, 0.0f));
        pointAnimation.setDuration(animationTiming.getDuration());
        pointAnimation.setInterpolator(animationTiming.createInterpolator());
        pointAnimation.setPointListener(new PointAnimation.PointListener() {
            @Override
            public void onPoint(final PointF pointF) {
                BaseOverlay.this.animationOffset.set(pointF);
            }
        });
        pointAnimation.setListener(new MapController.StateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onEnd() {
                BaseOverlay.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseOverlay.this.onMoveEnd();
                    }
                });
            }
        });
        return pointAnimation;
    }

    private AnimationSet createBounceAnimation() {
        final AnimationSet animationSet = new AnimationSet();
        final AnimationTiming animationTiming = new AnimationTiming(300L, AnimationTiming.InterpolatorType.LINEAR);
        // Rise by the vertical offset in the first third, fall back in the remaining two thirds.
        final DoubleAnimation riseAnimation = new DoubleAnimation(0.0, this.verticalOffset);
        // 300 ms / 3 gives a 100 ms rise.
        riseAnimation.setDuration(animationTiming.getDuration() / 3L);
        riseAnimation.setInterpolator(animationTiming.createInterpolator());
        riseAnimation.setDoubleListener(new DoubleAnimation.DoubleListener() {
            @Override
            public void onValue(final double value) {
                // The offset is negated because screen y grows downward. With verticalOffset 80
                // the sprite moves 0 → -80 → 0.
                BaseOverlay.this.animationOffset.set(0.0f, -(float) value);
            }
        });
        final DoubleAnimation fallAnimation = new DoubleAnimation(this.verticalOffset, 0.0);
        // 300 ms * 2 / 3 gives a 200 ms fall. Its delay equals the rise duration, so the two run
        // back to back.
        fallAnimation.setDuration(animationTiming.getDuration() * 2L / 3L);
        fallAnimation.setDelay(riseAnimation.getDuration());
        fallAnimation.setInterpolator(animationTiming.createInterpolator());
        fallAnimation.setDoubleListener(new DoubleAnimation.DoubleListener() {
            @Override
            public void onValue(final double value) {
                BaseOverlay.this.animationOffset.set(0.0f, -(float) value);
            }
        });
        animationSet.add(riseAnimation);
        animationSet.add(fallAnimation);
        animationSet.setListener(new MapController.StateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onEnd() {
                // Fires once the whole set has finished and posts onBounceEnd to the main thread.
                BaseOverlay.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseOverlay.this.onBounceEnd();
                    }
                });
            }
        });
        return animationSet;
    }

    final int getLongitudeMillis() {
        return this.location.getLongitudeMillSec();
    }

    /**
     * Forwards both arguments to the balloon's show call; unlock() is this call with false and 0.
     */
    public final synchronized void setLockPosition(final boolean b, final int n) {
        this.controller.show(b, n);
    }

    final synchronized boolean canHandle(final TouchEvent touchEvent) {
        return this.controller.hitTest(touchEvent);
    }

    final boolean checkHit(final TouchEvent touchEvent, final TouchEvent touchEvent2) {
        return this.hitTest(touchEvent, touchEvent2);
    }

    /**
     * Returns a copy, so callers cannot change the shared position outside the lock.
     */
    final synchronized PointF getPosition() {
        return new PointF(this.position.x, this.position.y);
    }

    protected final void notifyChanged() {
        // Reads host into a local once, so a concurrent setHost(null) cannot clear it between the
        // null check and the call.
        final MapHost host = this.host;
        if (host != null) {
            host.onChangeStatus();
        }
    }

    abstract void onBounceEnd();

    abstract void onDragCancel();

    abstract void onDragStart();

    abstract void onDragged();

    abstract void onMoveEnd();

    abstract void onTouchDown();

    abstract void onTouchUp();

    /**
     * Linear in zoom from minScale at the lowest zoom to 1.0 at the highest. Example: minScale
     * 0.5, range 10..20, zoom 15 gives 0.5/10*5+0.5 = 0.75. The result is not clamped, so zoom 22
     * gives 1.1. It returns 1 when scaling is off, there is no host, a limit is negative or the
     * range is empty.
     */
    final synchronized float scaleForZoom(final float n) {
        if (this.minScale == 1.0f) {
            return 1.0f;
        }
        if (this.host == null) {
            return 1.0f;
        }
        float maxZoomLevel = this.host.getMaxZoomLevel();
        float minZoomLevel = this.host.getMinZoomLevel();
        if (this.zoomRange != null) {
            maxZoomLevel = this.zoomRange.getMaxZoomLevel();
            minZoomLevel = this.zoomRange.getMinZoomLevel();
        }
        final float n2 = maxZoomLevel - minZoomLevel;
        if (maxZoomLevel < 0.0f || minZoomLevel < 0.0f || n2 <= 0.0f) {
            return 1.0f;
        }
        return (1.0f - this.minScale) / n2 * (n - minZoomLevel) + this.minScale;
    }

    final boolean isAnimating() {
        // Reports the balloon's suppressed flag, which drawOverlay sets when the host asks for
        // this overlay to be skipped.
        return this.controller.isSuppressed();
    }

    public final boolean isEnabled() {
        return this.controller.isShown();
    }

    public final synchronized boolean isPressing() {
        return this.controller.isLocked();
    }

    public final boolean isValid() {
        return this.marker.isEnabled();
    }

    final boolean isWithinZoomRange(final float n) {
        return this.zoomRange == null || this.zoomRange.contains(n);
    }

    void onPrepare(final RenderContext renderContext) {
    }

    /**
     * Clears the sprite images and the balloon marker. The pending refresh is dropped because the
     * images it would release are already gone.
     */
    void reset() {
        this.marker.clearImages();
        this.controller.resetMarker();
        this.needsRefresh = false;
    }

    public final synchronized void setFlipped(final boolean flipped) {
        this.flipped = flipped;
        this.notifyChanged();
    }

    public final synchronized void setRotateWithMap(final boolean rotateWithMap) {
        this.rotateWithMap = rotateWithMap;
        this.marker.setRotationEnabled(rotateWithMap);
        this.notifyChanged();
    }

    public final void setTouchMode(final MapTypes.OverlapType touchMode) {
        this.touchMode = touchMode;
    }

    public final void setZoomRange(final ZoomRange zoomRange) {
        this.zoomRange = zoomRange;
        this.notifyChanged();
    }

    public final int getZOrder() {
        return this.zOrder;
    }

    public final void setZOrder(final int zOrder) {
        this.zOrder = zOrder;
        this.notifyChanged();
    }

    public final synchronized void clearTouchState() {
        this.controller.hide();
    }

    boolean isTouched(final TouchEvent touchEvent) {
        return this.marker.onTouchEvent(touchEvent);
    }

    /**
     * When flipped, the second touch event is tested instead of the first.
     */
    boolean hitTest(final TouchEvent touchEvent, final TouchEvent touchEvent2) {
        TouchEvent touchEvent3 = touchEvent;
        if (this.flipped) {
            touchEvent3 = touchEvent2;
        }
        return this.isTouched(touchEvent3);
    }

    public final synchronized boolean isFlipped() {
        return this.flipped;
    }

    public final boolean isInView() {
        return this.marker.isTouchable();
    }

    final boolean isDragging() {
        return this.dragging;
    }

    /**
     * No map floor and no own floor match; either side missing matches only if the other side's
     * floor is not indoor; both present match on floor ID.
     */
    final boolean isSameFloor(final NTFloorData ntFloorData) {
        if (ntFloorData == null) {
            if (this.floor == null) {
                return true;
            }
            if (!this.floor.isIndoor()) {
                return true;
            }
            return false;
        }
        else {
            if (this.floor == null) {
                return !ntFloorData.isIndoor();
            }
            return ntFloorData.getFloorID() == this.floor.getFloorID();
        }
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    abstract Bitmap createDefaultIcon();

    /**
     * Picks the balloon's attachment point on the sprite bounds: the center by default, or the
     * middle of the left, right, top or bottom edge according to the anchor. Example: origin
     * (10,20) and size 40x60 give (30,20) for ABOVE and (30,80) for BELOW. When the third argument
     * is true, the point is projected through the camera's groundToClient.
     */
    final synchronized void updateScreenPosition(final GraphicContext graphicContext, final NTNvGLCamera ntNvGLCamera, final boolean b) {
        if (!this.controller.hasView()) {
            return;
        }
        if (!this.controller.isShown()) {
            return;
        }
        final Box bounds = this.marker.getBounds();
        float n = bounds.origin.x + bounds.width / 2.0f;
        float n2 = bounds.origin.y + bounds.height / 2.0f;
        switch (this.controller.getAnchor()) {
            case LEFT_OF: {
                n = bounds.origin.x;
                break;
            }
            case RIGHT_OF: {
                n = bounds.origin.x + bounds.width;
                break;
            }
            case BELOW: {
                n2 = bounds.origin.y + bounds.height;
                break;
            }
            case OVER: {
                n = bounds.origin.x + bounds.width / 2.0f;
                n2 = bounds.origin.y + bounds.height / 2.0f;
                break;
            }
            case ABOVE: {
                n2 = bounds.origin.y;
                break;
            }
            default: {
                break;
            }
        }
        Point2 point2;
        if (b) {
            final PointF groundToClient = ntNvGLCamera.groundToClient(new PointF(n, n2));
            point2 = new Point2(groundToClient.x, groundToClient.y);
        }
        else {
            point2 = new Point2(n, n2);
        }
        this.controller.draw(graphicContext, this.context);
        this.controller.setPosition(point2);
    }

    final Point2 getWorldPosition() {
        return new Point2(this.marker.getPosition());
    }

    final synchronized void setRotationOffset(final float rotationOffset) {
        this.rotationOffset = rotationOffset;
    }

    final void setWorldPosition(final Point2 point2) {
        this.marker.setPosition(point2);
    }

    void update(final GraphicContext graphicContext, final RenderContext renderContext) {
        // Skips disabled sprites and sprites still at the sentinel point.
        if (this.marker.isEnabled() && !BaseOverlay.invalidPoint.equals(this.marker.getPosition())) {
            synchronized (this) {
                final MapState mapState = renderContext.getCamera();
                final float direction = mapState.getDirection();
                // With map rotation on, the sprite angle is rotationOffset minus the map
                // direction, e.g. 90 - 30 = 60; otherwise the sprite stays upright.
                this.marker.setRotation(this.rotateWithMap ? this.rotationOffset - direction : 0.0f);
                final float scaleForZoom = this.scaleForZoom(mapState.getTileZoomLevel());
                this.marker.setScaleFactor(scaleForZoom, scaleForZoom);
                this.marker.setSize(this.baseScale * this.scaleMultiplier, this.baseScale * this.scaleMultiplier);
                // Releasing images here, before the lookup below, forces the changed icon source
                // to be loaded again.
                if (this.needsRefresh) {
                    this.marker.releaseImages(graphicContext);
                    this.needsRefresh = false;
                }
                final MapSprite.ImageState currentState = this.currentState();
                // Textures are built lazily, only for the state being shown and only when the
                // sprite has none cached for it.
                if (this.marker.getImage(currentState) == null) {
                    this.marker.setImageForState(this.resolveIcon(graphicContext, renderContext, currentState), currentState);
                }
                // On another floor with TRANCELUCENT visibility the sprite gets factor 0.4;
                // otherwise 1.
                final float zoom = !this.isSameFloor(renderContext.getFloor()) && this.visibility == MapTypes.Visibility.TRANCELUCENT ? 0.4f : 1.0f;
                this.marker.setZoom(zoom);
                this.marker.setOffset(this.position.x + this.animationOffset.x, this.position.y + this.animationOffset.y);
                this.marker.getLayoutBounds();
                this.updateScreenPosition(graphicContext, mapState, this.isFlipped());
            }
        }
    }

    void draw(final GraphicContext graphicContext, final RenderContext renderContext) {
        if (this.marker.isEnabled() && !BaseOverlay.invalidPoint.equals(this.marker.getPosition())) {
            synchronized (this) {
                // When flipped, the sprite is drawn with a perspective projection. The camera is
                // then switched back to 2D orthographic for the balloon and for whatever draws
                // after this overlay.
                final NTNvProjectionCamera camera = renderContext.getCamera();
                if (this.isFlipped()) {
                    camera.setProjectionPerspective();
                }
                this.marker.draw(graphicContext, camera);
                if (this.isFlipped()) {
                    camera.setProjectionOrtho2D();
                }
                this.drawOverlay(graphicContext, camera);
            }
        }
    }

    final synchronized void drawOverlay(final GraphicContext graphicContext, final NTNvProjectionCamera ntNvProjectionCamera) {
        if (!this.controller.hasView()) {
            return;
        }
        if (!this.controller.isShown()) {
            return;
        }
        // Overlap handling applies only when touchMode is not NONE. A skipped overlay has its
        // balloon marked suppressed and drawn nowhere.
        if (this.touchMode != MapTypes.OverlapType.NONE) {
            final MapHost host = this.host;
            if (host != null && host.shouldSkip(this)) {
                this.controller.setSuppressed(true);
                return;
            }
        }
        // The flag is cleared before drawing, so a balloon skipped in an earlier frame shows again
        // once the host no longer skips it.
        this.controller.setSuppressed(false);
        this.controller.drawMarker(graphicContext, ntNvProjectionCamera);
        this.controller.dispatchHidden();
    }

    final synchronized void setFrozen(final boolean b) {
        // The flag goes straight to setDraggable: true makes the sprite draggable, false stops
        // dragging.
        this.marker.setDraggable(b);
    }

    final synchronized void setLocation(final NTGeoLocation ntGeoLocation) {
        // Copies into the existing location object; the getters hand out copies.
        this.location.set(ntGeoLocation);
        this.notifyChanged();
    }

    synchronized void prepare(final GraphicContext graphicContext) {
        // Drops the sprite's cached textures, so update() rebuilds them, and refreshes the balloon
        // marker.
        this.marker.releaseImages(graphicContext);
        this.controller.updateMarker(graphicContext);
    }

    final synchronized void setPosition(final PointF pointF) {
        this.position.set(pointF);
    }

    public final synchronized void setBalloonVisible(final boolean b) {
        this.controller.setMarkerVisible(b);
    }

    final NTGeoLocation getLocation() {
        return new NTGeoLocation(this.location);
    }

    final synchronized float getRotationOffset() {
        return this.rotationOffset;
    }

    public final MapTypes.OverlapType getTouchMode() {
        return this.touchMode;
    }

    final void setHost(final MapHost host) {
        this.host = host;
    }

    final void setEventListener(final MapTypes.RelativePosition anchor) {
        this.controller.setAnchor(anchor);
    }

    final int getLatitudeMillis() {
        return this.location.getLatitudeMillSec();
    }

    public final MapTypes.Visibility getVisibility() {
        return this.visibility;
    }

    public final synchronized RectF getBounds() {
        return this.controller.getBounds();
    }

    public final synchronized void setNormalIconRes(final int normalResId) {
        // Clears all four bitmaps, not just the normal one, so bitmap icons are not mixed with the
        // new resource. The refresh flag makes the next update() reload.
        this.clearBitmaps();
        this.normalResId = normalResId;
        this.needsRefresh = true;
        this.notifyChanged();
    }

    public final synchronized void setIconBitmap(final Bitmap normalBitmap) {
        // Clears all four resource ids, because buildIcon prefers a resource id over a bitmap.
        this.clearResIds();
        this.normalBitmap = normalBitmap;
        this.needsRefresh = true;
        this.notifyChanged();
    }

    public final synchronized void setTouchEnabled(final boolean clickable) {
        this.controller.setClickable(clickable);
    }

    /**
     * Sets the sprite's touchable flag, which isInView reads back.
     */
    public final synchronized void setShowing(final boolean touchable) {
        this.marker.setTouchable(touchable);
    }

    public final synchronized void setSelectable(final boolean enabled) {
        // Sets the sprite's enabled flag, which isValid reads back and which gates update() and
        // draw().
        this.marker.setEnabled(enabled);
    }

    public final synchronized void setStyle(final MapTypes.Anchor anchor) {
        this.marker.setAnchor(anchor);
    }

    public final synchronized void setTouchView(final View view) {
        this.controller.setView(view);
    }

    public final synchronized void unlock() {
        this.setLockPosition(false, 0);
    }

    /**
     * Services the overlay needs from the map that owns it. The overlay keeps one host reference,
     * checked for null before each use except after the checks in the drop handler.
     */
    interface MapHost {
        void onChangeStatus();

        /**
         * Checked by drawOverlay when touchMode is not NONE; true hides the balloon for this
         * frame.
         */
        boolean shouldSkip(BaseOverlay overlay);

        void startAnimation(Animation animation);

        /**
         * Decides whether a dropped sprite's screen point is accepted as a new location.
         */
        boolean isHit(float x, float y);

        NTGeoLocation toGeoLocation(PointF point);

        PointF toScreenPoint(NTGeoLocation location);

        float getMaxZoomLevel();

        float getMinZoomLevel();
    }
}
