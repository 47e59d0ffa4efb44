/*
 * Turns an Android View into a map sprite texture and manages when that sprite is shown and
 * hidden. captureView measures the view inside a temporary FrameLayout and draws it into a bitmap.
 * renderNormal and renderPressed upload that bitmap as an AnchoredTexture; renderPressed tints it
 * with backgroundColor first. draw picks the texture for the sprite's current touch state and
 * builds it lazily, first releasing cached images when markDirty or setView has set pendingUpdate.
 * show and hide toggle the sprite's enabled flag, and show can hand a 0-to-1 width animation to
 * the listener; sprite state changes reach the listener through notifyUpdate, except while
 * runWhileUpdating is running.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import animation.DoubleAnimation;
import app.gl.GraphicContext;
import app.graphics.bitmap.BitmapHelper;
import app.input.TouchEvent;
import app.map.control.MapController;
import app.overlay.AnchoredTexture;
import app.overlay2.MapSprite;
import app.screen.Box;
import app.screen.Point2;
import app.traffic.model.MapTypes;

public class InfoBalloon {

	/**
	 * Callbacks the owner installs with setListener. onAnimationStart receives the animator built
	 * in show, which this class configures but does not start itself. onUpdate fires when the
	 * sprite's state changes or when a texture could not be built yet.
	 */
	interface BalloonListener {
		void onAnimationStart(DoubleAnimation animation);

		void onHidden();

		void onAnimationEnd();

		void onUpdate();
	}

	private boolean visible = false;
	private boolean suppressed = false;
	private boolean updating = false;
	/**
	 * Set when show runs without animation, or when the show animation starts; dispatchHidden
	 * consumes it to report onAnimationEnd once.
	 */
	private boolean pendingShow = false;
	/**
	 * Set by markDirty; the next draw releases the sprite's cached images so they are rebuilt from
	 * the current view, and resetMarker clears it.
	 */
	private boolean pendingUpdate = false;

	/**
	 * ARGB color passed to BitmapHelper.tint when the pressed-state texture is built.
	 */
	private int backgroundColor = 0x7F0000FF;

	private final MapSprite marker;
	// Nothing is ever added; the checks over it never find an entry.
	private final List pendingCallbacks;

	private View view = null;
	/**
	 * Default side for the balloon; setSuppressed reapplies it through setAnchor.
	 */
	private MapTypes.RelativePosition anchor = MapTypes.RelativePosition.ABOVE;
	/**
	 * The side last applied by setAnchor, returned by getAnchor.
	 */
	private MapTypes.RelativePosition anchorPosition;

	private DoubleAnimation animator;
	private BalloonListener listener;

	/**
	 * Sets updating for the duration of the task, so any sprite state-change callback raised
	 * inside it is not forwarded to the listener by notifyUpdate.
	 */
	private synchronized void runWhileUpdating(Runnable runnable) {
		this.updating = true;
		runnable.run();
		this.updating = false;
	}

	/**
	 * Forwards to listener.onUpdate unless runWhileUpdating is active; with no listener it does
	 * nothing.
	 */
	private final void notifyUpdate() {
		if (this.updating) {
			return;
		}
		if (this.listener != null) {
			this.listener.onUpdate();
		}
	}

	/**
	 * Returns null when there is no view or the view measures to zero width or height; the
	 * captured bitmap is recycled right after the texture is built from it.
	 */
	private final AnchoredTexture renderNormal(GraphicContext graphicContext) {
		AnchoredTexture texture = null;
		Bitmap bitmap = captureView(this.view);
		if (bitmap != null) {
			texture = new AnchoredTexture(graphicContext, bitmap);
			bitmap.recycle();
		}
		return texture;
	}

	private final AnchoredTexture renderPressed(GraphicContext graphicContext) {
		AnchoredTexture texture = null;
		Bitmap bitmap = captureView(this.view);
		if (bitmap != null) {
			// Both the tinted bitmap and the captured bitmap are recycled once the texture exists.
			Bitmap tinted = BitmapHelper.tint(bitmap, this.backgroundColor);
			texture = new AnchoredTexture(graphicContext, tinted);
			tinted.recycle();
			bitmap.recycle();
		}
		return texture;
	}

	/**
	 * The view is attached to a fresh FrameLayout only for the capture and is detached again
	 * before returning. Android's addView throws if the view already has a parent. A zero measured
	 * width or height yields null without allocating a bitmap.
	 */
	private Bitmap captureView(View view) {
		Bitmap bitmap = null;
		if (view == null) {
			return bitmap;
		}
		FrameLayout parent = new FrameLayout(view.getContext());
		parent.addView(view);
		parent.measure(-2, -2);
		if (parent.getMeasuredWidth() > 0 && parent.getMeasuredHeight() > 0) {
			bitmap = Bitmap.createBitmap(parent.getMeasuredWidth(), parent.getMeasuredHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
			parent.draw(canvas);
		}
		parent.removeView(view);
		return bitmap;
	}

	/**
	 * anchorPosition starts equal to anchor (ABOVE), which matches the BOTTOM anchor that
	 * createMarker gives the sprite.
	 */
	public InfoBalloon() {
		this.pendingCallbacks = new LinkedList();
		this.marker = createMarker();
		this.anchorPosition = this.anchor;
	}

	/**
	 * The sprite starts at BaseOverlay.invalidPoint, disabled, not draggable and not touchable, so
	 * draw and drawMarker skip it until show enables it.
	 */
	private MapSprite createMarker() {
		MapSprite sprite = new MapSprite(BaseOverlay.invalidPoint.x, BaseOverlay.invalidPoint.y);
		sprite.setAnchor(MapTypes.Anchor.BOTTOM);
		sprite.setDraggable(false);
		sprite.setTouchable(false);
		sprite.setEnabled(false);
		sprite.setListener(new MapSprite.SpriteListener() {
			@Override
			public void onStateChanged(MapSprite sprite) {
				notifyUpdate();
			}

			@Override
			public void onDragStart(MapSprite sprite, Point2 position) {
			}

			@Override
			public void onPress(MapSprite marker) {
			}

			// A release on the sprite is reported to the listener as onHidden.
			@Override
			public void onRelease(MapSprite marker) {
				if (InfoBalloon.this.listener != null) {
					InfoBalloon.this.listener.onHidden();
				}
			}

			@Override
			public void onDrag(MapSprite sprite, Point2 position) {
			}

			@Override
			public void onCancel(MapSprite sprite) {
			}
		});
		return sprite;
	}

	/**
	 * Only sets the sprite's interactive flag; the enabled flag and visible are left to show and
	 * hide.
	 */
	public final synchronized void setMarkerVisible(boolean visible) {
		this.marker.setInteractive(visible);
	}

	void setListener(BalloonListener listener) {
		this.listener = listener;
	}

	/**
	 * Each balloon side maps to the opposite sprite anchor. For example, LEFT_OF anchors the
	 * sprite at its RIGHT edge, so the balloon extends to the left of the point. Any state
	 * callback the sprite raises while it is being re-anchored is not forwarded.
	 */
	final synchronized void setAnchor(MapTypes.RelativePosition position) {
		runWhileUpdating(new Runnable() {

			@Override
			public void run() {
				anchorPosition = position;
				switch (position) {
				case LEFT_OF:
					marker.setAnchor(MapTypes.Anchor.RIGHT);
					break;
				case RIGHT_OF:
					marker.setAnchor(MapTypes.Anchor.LEFT);
					break;
				case ABOVE:
					marker.setAnchor(MapTypes.Anchor.BOTTOM);
					break;
				case BELOW:
					marker.setAnchor(MapTypes.Anchor.TOP);
					break;
				case OVER:
					marker.setAnchor(MapTypes.Anchor.CENTER);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * With animate set and a listener present, any running animator is finished, the sprite's
	 * width is collapsed to 0, and a new 0-to-1 animation grows it back; the animation is handed
	 * to the listener to run. Without animation, or with no listener, pendingShow is set at once.
	 * duration goes to setDuration unchanged.
	 */
	public final synchronized void show(boolean animate, int duration) {
		this.marker.setEnabled(true);
		this.visible = true;
		if (animate && this.listener != null) {
			if (this.animator != null && !this.animator.isFinished()) {
				this.animator.finish();
			}
			this.animator = new DoubleAnimation(0.0D, 1.0D);
			this.animator.setDoubleListener(new DoubleAnimation.DoubleListener() {
				@Override
				public void onValue(double value) {
					marker.setSize((float) value, 1.0F);
				}
			});
			this.animator.setListener(new MapController.StateListener() {
				@Override
				public void onStart() {
					// pendingShow is set only once the animation actually starts, so
					// dispatchHidden cannot report onAnimationEnd before that.
					InfoBalloon.this.pendingShow = true;
				}

				@Override
				public void onEnd() {
					// Forces full size at the end, so the last animated value does not have to
					// land exactly on 1.
					InfoBalloon.this.marker.setSize(1.0F, 1.0F);
				}

				@Override
				public void onCancel() {
				}
			});
			this.marker.setSize(0.0F, 1.0F);
			this.animator.setDuration(duration);
			this.listener.onAnimationStart(this.animator);
		} else {
			this.pendingShow = true;
		}
	}

	/**
	 * A suppressed balloon never takes touches; otherwise the sprite's own touch handling decides.
	 */
	final boolean hitTest(TouchEvent evt) {
		if (this.suppressed) {
			return false;
		}
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		return (this.marker != null) && (this.marker.onTouchEvent(evt));
	}

	/**
	 * Only flags the change; textures are rebuilt on the next draw that finds a view set and the
	 * sprite enabled.
	 */
	public final void markDirty() {
		this.pendingUpdate = true;
		notifyUpdate();
	}

	/**
	 * Reports onAnimationEnd at most once for each time pendingShow was set by show or by the
	 * animation start.
	 */
	final void dispatchHidden() {
		if (this.pendingShow) {
			synchronized (this.pendingCallbacks) {
				Iterator iterator = this.pendingCallbacks.iterator();
				if (iterator.hasNext()) {
					iterator.next();
					throw null;
				}
			}
			if (this.listener != null) {
				this.listener.onAnimationEnd();
			}
			this.pendingShow = false;
		}
	}

	final void resetMarker() {
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		// Drops the sprite's images without a graphics context and cancels any pending rebuild.
		this.marker.clearImages();
		this.pendingUpdate = false;
	}

	final synchronized void updateMarker(GraphicContext graphicContext) {
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		// Releases the images through the graphics context, so the next draw renders them again
		// from the view.
		this.marker.releaseImages(graphicContext);
	}

	/**
	 * Every touch state other than PRESSED maps to NORMAL.
	 */
	public MapSprite.ImageState getState() {
		switch (this.marker.getTouchState()) {
		case PRESSED:
			return MapSprite.ImageState.PRESSED;
		}
		return MapSprite.ImageState.NORMAL;
	}

	/**
	 * Converts the origin-plus-size box into edges. For example, origin (10, 20) with size 30 by
	 * 40 gives RectF(10, 20, 40, 60).
	 */
	public final synchronized RectF getBounds() {
		Box box = this.marker.getBounds();
		float x = box.origin.x;
		float y = box.origin.y;
		return new RectF(x, y, box.width + x, box.height + y);
	}

	final MapTypes.RelativePosition getAnchor() {
		return this.anchorPosition;
	}

	public synchronized boolean hasView() {
		return this.view != null;
	}

	/**
	 * Finishing a running animator lets its onEnd restore the sprite to full size before the
	 * sprite is disabled.
	 */
	public final synchronized void hide() {
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		if (this.animator != null && !this.animator.isFinished()) {
			this.animator.finish();
		}
		this.visible = false;
		this.marker.setEnabled(false);
	}

	/**
	 * True when setClickable(true) has made the sprite touchable.
	 */
	public final synchronized boolean isLocked() {
		return this.marker.isTouchable();
	}

	final boolean isSuppressed() {
		return this.suppressed;
	}

	public final boolean isShown() {
		return this.visible;
	}

	/**
	 * Positions sent before the sprite has an image are dropped; the result of getLayoutBounds is
	 * discarded.
	 */
	final void setPosition(Point2 pos) {
		if (this.marker.getCurrentImage() == null) {
			return;
		}
		this.marker.setPosition(pos);
		this.marker.getLayoutBounds();
	}

	final void drawMarker(GraphicContext graphicContext,
			NTNvProjectionCamera camera) {
		// Nothing is drawn while suppressed, and nothing while the sprite is disabled or has no
		// current image.
		if (this.suppressed) {
			return;
		}
		if ((this.marker.isEnabled()) && (this.marker.getCurrentImage() != null)) {
			this.marker.draw(graphicContext, camera);
		}
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				this.marker.getBounds();
				throw null;
			}
		}
	}

	final void draw(GraphicContext graphicContext, Context context) {
		synchronized (this.pendingCallbacks) {
			Iterator iterator = this.pendingCallbacks.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		// Without a view or while hidden, no texture is built.
		if ((this.view == null) || (!this.marker.isEnabled())) {
			return;
		}

		// Releasing first ensures a view change from setView or markDirty is re-captured rather
		// than served from a stale texture.
		if (this.pendingUpdate) {
			this.marker.releaseImages(graphicContext);
			this.pendingUpdate = false;
		}
		// Only the image for the current touch state is built; the other is built on the first
		// draw that needs it.
		switch (getState()) {
		case NORMAL:
			if (this.marker.getImage(MapSprite.ImageState.NORMAL) == null) {
				AnchoredTexture texture = renderNormal(graphicContext);
				if (texture != null) {
					this.marker.setImageForState(texture,
							MapSprite.ImageState.NORMAL);
				} else {
					// Rendering returns null when the view measures to zero size, so the listener
					// is asked for another pass.
					notifyUpdate();
				}
			}
			break;
		case PRESSED:
			if (this.marker.getImage(MapSprite.ImageState.PRESSED) == null) {
				AnchoredTexture texture = renderPressed(graphicContext);
				if (texture != null) {
					this.marker.setImageForState(texture,
							MapSprite.ImageState.PRESSED);
				} else {
					notifyUpdate();
				}
			}
			break;
		}
	}

	final synchronized void setView(View view) {
		this.view = view;
		markDirty();
	}

	public final synchronized void setClickable(boolean clickable) {
		this.marker.setTouchable(clickable);
	}

	/**
	 * Ignored while hidden or when the value is unchanged. Entering suppression re-anchors to
	 * anchor, which starts as ABOVE and is not reassigned in this class.
	 */
	final void setSuppressed(boolean suppressed) {
		if (!this.visible) {
			return;
		}

		if (this.suppressed == suppressed) {
			return;
		}
		this.suppressed = suppressed;
		if (suppressed) {
			setAnchor(this.anchor);
		}
	}
}
