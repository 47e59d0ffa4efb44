/*
 * Represents one touchable, drawable image on the map, with up to four textures picked by
 * interaction state. Touch events enter through onTouchEvent, which sends each action to a handler
 * that moves touchState among NORMAL, PRESSED and DRAG and reports each change to an optional
 * SpriteListener. draw and getLayoutBounds recompute layoutBounds from the current image, size,
 * scale, offset, anchor and, when rotationEnabled is set, rotation. containsPoint tests touches
 * against those bounds, so touches miss until bounds have been computed with a current image at
 * least once. Rendering builds a transform on the graphic context's matrix stack and hands it to
 * the chosen texture.
 */
package app.overlay2;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.overlay.AnchoredTexture;
import app.screen.Box;
import app.screen.HitTest;
import app.screen.Mat4;
import app.screen.Point2;
import app.traffic.model.MapTypes;

public class MapSprite {

    /**
     * Marks bounds as "not computed yet": containsPoint treats bounds equal to it as never hit.
     * layoutBounds starts out referencing this shared instance, so updateLayoutBounds replaces it
     * with a new Box instead of calling setBounds on it.
     */
    private static final Box EMPTY_BOUNDS = new Box(0,0,0,0);

    public enum ImageState    {NORMAL, PRESSED, SELECTED, DISABLED }
    public enum TouchState    {NORMAL, PRESSED, DRAG }
    /**
     * NORMAL when idle, PRESSED after a down inside the bounds, DRAG after a long press on a
     * draggable sprite.
     */
    private TouchState touchState;

    /**
     * Every call into the listener is guarded by a null check, so a sprite without a listener
     * still tracks its own touch state.
     */
    public interface SpriteListener {
        void onStateChanged(MapSprite sprite);
        void onPress(MapSprite sprite);
        void onDragStart(MapSprite sprite, Point2 eventPoint);
        void onDrag(MapSprite sprite, Point2 eventPoint);
        void onRelease(MapSprite sprite);
        void onCancel(MapSprite sprite);
    }
    private SpriteListener listener;

    private AnchoredTexture normalImage;
    private AnchoredTexture pressedImage;
    private AnchoredTexture selectedImage;
    private AnchoredTexture disabledImage;

    /**
     * Rotation is in degrees, kept in [0, 360] by setRotation. The cosine, sine and their absolute
     * values are cached there so bounds math does no trigonometry per frame.
     */
    private float rotation = 0;
    private float cosRotation = 1;
    private float sinRotation = 0;
    private float absCos = 1;
    private float absSin = 0;
    /**
     * Affects only the bounds computation; drawSprite rotates the image by rotation whether or not
     * this is set.
     */
    private boolean rotationEnabled = false;

    /**
     * Passed to the texture as its alpha on every draw.
     */
    private float zoom = 1.0f;

    private final Point2 position;
    private final Point2 offset;

    /**
     * Both scaleFactor and size multiply the image dimensions; the effective scale is their
     * product per axis.
     */
    private final PointF scaleFactor;
    private final PointF size;
    private Box layoutBounds;
    /**
     * getBounds returns altBounds instead of layoutBounds when useAltBounds is set;
     * updateLayoutBounds never writes altBounds.
     */
    private Box altBounds;
    private boolean useAltBounds;
    private MapTypes.Anchor anchor = MapTypes.Anchor.CENTER; // TODO: refactor
    private boolean enabled = true; // TODO: should disabled sprites draw?
    private boolean draggable = false;
    private boolean touchable = true;
    private boolean interactive = true;
    private boolean selected = false; // is being selected

    public MapSprite(float x, float y) {
        position = new Point2(x, y);
        offset = new Point2(0, 0);
        scaleFactor = new PointF(1f, 1f);
        size = new PointF(1f, 1f);
        rotation = 0;
        zoom = 1.0f;

        layoutBounds = EMPTY_BOUNDS;
        altBounds = EMPTY_BOUNDS;
        useAltBounds = false;
        touchable = true;
        enabled = true;

        // Sets touchState to NORMAL; without it touchState would be null, and the switch in
        // currentImageState would throw a NullPointerException.
        resetState();
    }

    /** Cancel immediately the touch interaction with this sprite */
    private boolean cancelTouch() {
        // Only a sprite in PRESSED or DRAG is reset and notified. onCancel is sent only for DRAG,
        // so cancelling a plain press is reported just as a state change. The method always
        // returns true.
        if (touchState != TouchState.NORMAL) {
            if (touchState == TouchState.DRAG) {
                if (listener != null)
                    listener.onCancel(this);
            }
            resetState();
            notifyStateChanged();
        }
        return true;
    }

    private boolean onTouchDown(TouchEvent event) {
        // A down is taken only from NORMAL, so a second down during a press or drag is not
        // handled. The state is set before onPress so the listener already sees PRESSED.
        if (touchable && touchState == TouchState.NORMAL) {
            if (containsPoint(event.getPoint())) {
                touchState = TouchState.PRESSED;
                notifyStateChanged();
                if (listener != null) {
                    listener.onPress(this);
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTouchDrag(TouchEvent event) {
        // Moves are handled only during DRAG. Moving while PRESSED neither cancels the press nor
        // is consumed. The sprite does not move itself; the listener gets the point.
        if (touchState == TouchState.DRAG) {
            if (listener != null)
                listener.onDrag(this, event.getPoint());
            return true;
        }
        return false;
    }

    private boolean onLongPress(TouchEvent event) {
        // A long press turns a press into a drag only when draggable. Otherwise the press is
        // cancelled and false is returned, so the event is not consumed.
        if (touchState == TouchState.PRESSED) {
            if (draggable) {
                touchState = TouchState.DRAG;
                notifyStateChanged();
                if (listener != null) {
                    listener.onDragStart(this, event.getPoint());
                }
                return true;
            } else {
                cancelTouch(); // return value can be ignored
                notifyStateChanged();
            }
        }
        return false;
    }

    private boolean onTouchUp(TouchEvent event) {
        // Lifting while PRESSED fires onRelease and consumes the event without checking that the
        // finger is still inside the bounds. Lifting during DRAG sends onCancel before resetting
        // and returns false.
        if (touchState == TouchState.PRESSED) { // TODO: should also check if still contains point
            touchState = TouchState.NORMAL;
            notifyStateChanged();
            if (listener != null)
                listener.onRelease(this);
            return true;
        }
        if (touchState == TouchState.DRAG) {
            if (listener != null)
                listener.onCancel(this);
            touchState = TouchState.NORMAL;
            notifyStateChanged();
        }
        return false;
    }

    private void notifyStateChanged() {
        if (listener != null)
            listener.onStateChanged(this);
    }

    /**
     * Update layout data: bounds
     */
    private void updateLayoutBounds() {
        AnchoredTexture image = getCurrentImage();
        // With no texture for the current state, the previous bounds are left as they were.
        if (image == null) {
            return;
        }

        PointF effectiveSize = new PointF(
                size.x * scaleFactor.x,
                size.y * scaleFactor.y);

        // Example: image 40x20, size 1x1, scaleFactor 2x1.5 gives 80x30.
        float maxWidth = image.getImageWidth() * effectiveSize.x;
        float maxHeight = image.getImageHeight() * effectiveSize.y;

        // Precalculate offset
        PointF finalOffset = new PointF(
                offset.x * scaleFactor.x,
                offset.y * scaleFactor.y);

        PointF origin;
        if (rotationEnabled) {
            // Width and height after applying rotation so bounds can be correctly defined around rotated sprite
            float widthWithRotation = absSin * maxHeight + absCos * maxWidth;
            // Axis-aligned extent of the rotated rectangle. Example: 80x30 at 30 degrees gives
            // width 0.5*30 + 0.866*80 = 84.3 and height 0.866*30 + 0.5*80 = 66. At 90 degrees it
            // becomes 30x80.
            float heightWithRotation = absCos * maxHeight + absSin * maxWidth;
            // computeOrigin needs both the unrotated and rotated sizes, so it runs before maxWidth
            // and maxHeight are overwritten.
            origin = computeOrigin(maxWidth, maxHeight, widthWithRotation, heightWithRotation, finalOffset);
            maxWidth = widthWithRotation;
            maxHeight = heightWithRotation;
        } else {
            // The anchor is in unscaled image units, so it is multiplied by the effective size,
            // while the offset uses scaleFactor alone. Example: CENTER anchor, image 40x20,
            // effective size 2x1.5, position (100,100), no offset: anchor (20,10) gives origin
            // (60,85) and box 80x30, centred on the position.
            PointF anchorPoint = getAnchorPoint();
            origin = new PointF(
                    position.x + finalOffset.x - (anchorPoint.x * effectiveSize.x),
                    position.y + finalOffset.y - (anchorPoint.y * effectiveSize.y));
        }

        // Replaces the shared empty instance on first use; later updates reuse the sprite's own
        // Box.
        if (layoutBounds.equals(EMPTY_BOUNDS)) {
            layoutBounds = new Box(origin.x, origin.y, maxWidth, maxHeight);
        } else {
            layoutBounds.setBounds(origin.x, origin.y, maxWidth, maxHeight);
        }
    }

    /**
     * Returns the top-left corner of the axis-aligned box around the rotated sprite. The scaled
     * offset is first rotated around the position, then a shift is subtracted that depends on the
     * anchor and on which quarter turn the rotation falls in. Branches test rotation <= 90, 180,
     * 270 and 360. Since setRotation keeps rotation in [0, 360], exactly one branch applies.
     */
    private PointF computeOrigin(float maxWidth, float maxHeight, float widthWithRotation, float heightWithRotation, PointF finalOffset) {
        // Rotated sprite bounds
        float x0 = position.x + finalOffset.x * cosRotation - finalOffset.y * sinRotation;
        float y0 = position.y + finalOffset.x * sinRotation + finalOffset.y * cosRotation;

        switch (anchor) {
            case TOP_LEFT: {
                // Example: at rotation 0, absSin is 0, so no shift is applied and the anchor point
                // itself is the box's top-left corner. At 90 the box extends left by the sprite's
                // scaled height.
                if (rotation <= 90) {
                    x0 -= absSin * maxHeight;
                } else if (rotation <= 180) {
                    x0 -= widthWithRotation;
                    y0 -= absCos * maxHeight;
                } else if (rotation <= 270) {
                    x0 -= absCos * maxWidth;
                    y0 -= heightWithRotation;
                } else if (rotation <= 360) {
                    y0 -= absSin * maxWidth;
                }
                break;
            }
            case TOP: {
                if (rotation <= 90) {
                    x0 -= absCos * maxWidth / 2.0f + absSin * maxHeight;
                    y0 -= absSin * maxWidth / 2.0f;
                } else if (rotation <= 180) {
                    x0 -= absCos * maxWidth / 2.0f + absSin * maxHeight;
                    y0 -= (absSin * maxWidth) / 2.0f + (absCos * maxHeight);
                } else if (rotation <= 270) {
                    x0 -= absCos * maxWidth / 2.0f;
                    y0 -= (absSin * maxWidth) / 2.0f + (absCos * maxHeight);
                } else if (rotation <= 360) {
                    x0 -= absCos * maxWidth / 2.0f;
                    y0 -= (absSin * maxWidth) / 2.0f;
                }
                break;
            }
            case TOP_RIGHT: {
                if (rotation <= 90) {
                    x0 -= widthWithRotation;
                    y0 -= absSin * maxWidth;
                } else if (rotation <= 180) {
                    x0 -= absSin * maxHeight;
                    y0 -= heightWithRotation;
                } else if (rotation <= 270) {
                    y0 -= absCos * maxHeight;
                } else if (rotation <= 360) {
                    x0 -= absCos * maxWidth;
                }
                break;
            }
            case LEFT: {
                if (rotation <= 90) {
                    x0 -= (absSin * maxHeight) / 2.0f;
                    y0 -= absCos * maxHeight / 2.0f;
                } else if (rotation <= 180) {
                    x0 -= (absSin * maxHeight) / 2.0f + absCos * maxWidth;
                    y0 -= absCos * maxHeight / 2.0f;
                } else if (rotation <= 270) {
                    x0 -= (absSin * maxHeight) / 2.0f + absCos * maxWidth;
                    y0 -= (absCos * maxHeight) / 2.0f + absSin * maxWidth;
                } else if (rotation <= 360) {
                    x0 -= (absSin * maxHeight) / 2.0f;
                    y0 -= absCos * maxHeight / 2.0f + absSin * maxWidth;
                }
                break;
            }
            case CENTER: {
                // The only anchor whose shift does not depend on the quarter turn. Example: a
                // rotated box of 84.3x66 at position (100,100) with no offset gives origin (57.85,
                // 67).
                x0 -= widthWithRotation / 2.0f;
                y0 -= heightWithRotation / 2.0f;
                break;
            }
            case RIGHT:
                if (rotation <= 90) {
                    x0 -= (absSin * maxHeight) / 2.0f + (absCos * maxWidth);
                    y0 -= absCos * maxHeight / 2.0f + absSin * maxWidth;
                } else if (rotation <= 180) {
                    x0 -= (absSin * maxHeight) / 2.0f;
                    y0 -= absCos * maxHeight / 2.0f + absSin * maxWidth;
                } else if (rotation <= 270) {
                    x0 -= absSin * maxHeight / 2.0f;
                    y0 -= absCos * maxHeight / 2.0f;
                } else if (rotation <= 360) {
                    x0 -= (absSin * maxHeight) / 2.0f + (absCos * maxWidth);
                    y0 -= absCos * maxHeight / 2.0f;
                }
                break;
            case BOTTOM_LEFT: {
                if (rotation <= 90) {
                    y0 -= absCos * maxHeight;
                } else if (rotation <= 180) {
                    x0 -= absCos * maxWidth;
                } else if (rotation <= 270) {
                    x0 -= widthWithRotation;
                    y0 -= (absSin * maxWidth);
                } else if (rotation <= 360) {
                    x0 -= absSin * maxHeight;
                    y0 -= heightWithRotation;
                }
                break;
            }
            case BOTTOM: {
                if (rotation <= 90) {
                    x0 -= (absCos * maxWidth / 2.0f);
                    y0 -= (absSin * maxWidth / 2.0f + absCos * maxHeight);
                } else if (rotation <= 180) {
                    x0 -= absCos * maxWidth / 2.0f;
                    y0 -= absSin * maxWidth / 2.0f;
                } else if (rotation <= 270) {
                    x0 -= absCos * maxWidth / 2.0f + absSin * maxHeight;
                    y0 -= absSin * maxWidth / 2.0f;
                } else if (rotation <= 360) {
                    x0 -= absCos * maxWidth / 2.0f + absSin * maxHeight;
                    y0 -= (absSin * maxWidth / 2.0f + absCos * maxHeight);
                }
                break;
            }
            case BOTTOM_RIGHT: {
                if (rotation <= 90) {
                    x0 -= (absCos * maxWidth);
                    y0 -= heightWithRotation;
                } else if (rotation <= 180) {
                    y0 -= absSin * maxWidth;
                } else if (rotation <= 270) {
                    x0 -= absSin * maxHeight;
                } else if (rotation <= 360) {
                    x0 -= widthWithRotation;
                    y0 -= absCos * maxHeight;
                }
                break;
            }
        }
        return new PointF(x0, y0);
    }

    /** Returns true if the point is inside the sprite bounds */
    private boolean containsPoint(Point2 point) {
        Box bounds = getBounds(); // TODO: could be different from getLayoutBounds() bounds because of altBounds
        // Empty bounds never hit, so a sprite whose bounds were never computed ignores touches.
        return !EMPTY_BOUNDS.equals(bounds) && HitTest.contains(bounds, point);
    }

    private void drawSprite(GraphicContext gc, NTNvProjectionCamera camera) {
        AnchoredTexture image = getCurrentImage();
        if (image == null) {
            return;
        }

        Mat4 mat = gc.getMatrixStack();
        // The shared matrix stack is reset per draw, so no transform from an earlier draw carries
        // over.
        mat.reset();

        PointF anchorPoint = getAnchorPoint();

        // Transform matrix
        mat.translate(position.x, position.y, 0.0f);
        mat.rotate(rotation, 0, 0, 1);

		mat.scale(scaleFactor.x, scaleFactor.y, 1);

        mat.translate(offset.x, offset.y, 0.0f);

        // Scale by sprite size
        mat.scale(size.x, size.y, 1);

        // Adjust for anchor point (top left corner is 0,0, center is <width>/2,<height>/2)
        mat.translate(-anchorPoint.x, -anchorPoint.y, 0.0f);

        // Render
        image.setAlpha(zoom);
        // zoom is applied as alpha on every draw, so setZoom takes effect on the next frame
        // without any notification.
        image.drawWithMatrix(gc, camera, mat);
    }

    // -- Configuration

    /**
     * Sets the callback listener for sprite events
     * @param listener
     */
    public void setListener(SpriteListener listener) {
        this.listener = listener;
    }

    public final void setEnabled(boolean enabled) {
        // Disabling cancels any press or drag, and re-enabling resets the touch state. Both paths
        // notify, even when the value is unchanged.
        if (!enabled) {
            cancelTouch();
        } else if (enabled != this.enabled) {
            resetState();
        }
        this.enabled = enabled;
        notifyStateChanged();
    }

    /** Resets the touch state so the next render frame compute the drawn image. */
    private void resetState() {
        // Does not notify; each caller sends its own notifyStateChanged.
        touchState = TouchState.NORMAL;
    }

    /**
     * Gets whether touch events on this sprite are processed.
     * @return boolean
     */
    public final boolean isInteractive() {
        return interactive;
    }

    /**
     * Sets whether touch events on this sprite are processed.
     * @param interactive if false the touch events on sprite bounds are consumed without being processed
     */
    public final void setInteractive(boolean interactive) {
        // A non-interactive sprite drops any active touch. onTouchEvent then swallows touches
        // inside its bounds, and currentImageState prefers the disabled image.
        if (!interactive) {
            cancelTouch();
        } else if (interactive != this.interactive) {
            resetState();
        }
        this.interactive = interactive;
        notifyStateChanged();
    }

    public final void setSize(float width, float height) {
        // Notifies only on an actual change, as do setOffset, setScaleFactor and setAnchor.
        if (!size.equals(width, height)) {
            size.set(width, height);
            notifyStateChanged();
        }
    }

    /** Sets whether the sprite can be dragged with long touch pressed and moved */
    public final void setDraggable(boolean draggable) {
        // Turning off dragging during a drag cancels it, which sends onCancel and returns to
        // NORMAL.
        if (!draggable && touchState == TouchState.DRAG) {
            cancelTouch();
        }
        if (this.draggable != draggable) {
            this.draggable = draggable;
            notifyStateChanged();
        }
    }

    public final void setOffset(float x, float y) {
        if (!offset.equals(x, y)) {
            offset.set(x, y);
            notifyStateChanged();
        }
    }

    public final void setScaleFactor(float x, float y) {
        if (!scaleFactor.equals(x, y)) {
            scaleFactor.set(x, y);
            notifyStateChanged();
        }
    }

    public final void setOffset(Point2 offset) {
        if (! this.offset.equals(offset)) {
            this.offset.set(offset);
            notifyStateChanged();
        }
    }
    
    /**
     * Normalizes into [0, 360]. Example: -30 becomes 330, and 720 becomes 360, because the loop
     * stops once the value is not above 360. No notification is sent; the bounds pick up the new
     * angle on the next draw or getLayoutBounds call.
     */
    public final void setRotation(float rotation) {
        while (rotation < 0) rotation += 360;
        while (rotation > 360) rotation -= 360;
        if (this.rotation != rotation) {
            this.rotation = rotation;
            double radians = Math.toRadians(rotation);
            cosRotation = (float)Math.cos(radians);
            sinRotation = (float)Math.sin(radians);

            // Parameters used to calculate offset when rotation is enabled
            absCos = Math.abs(cosRotation);
            absSin = Math.abs(sinRotation);
        }
    }

    public final void setRotationEnabled(boolean rotationEnabled) {
        // Controls only whether bounds account for rotation; drawing always rotates.
        this.rotationEnabled = rotationEnabled;
    }

    /** Sets whether the sprite can process touch events */
    public final void setTouchable(boolean touchable) {
        // Turning touch off cancels an active touch; turning it back on does not reset the state.
        if (!touchable) {
            cancelTouch();
        }
        this.touchable = touchable;
        notifyStateChanged();
    }

    /** Sets the brightness/opacity factor */
    public final void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public final void setImageForState(AnchoredTexture image, ImageState state) {
        // The texture actually drawn is chosen later by currentImageState; assigning one here
        // sends no notification.
        switch (state) {
            case NORMAL: this.normalImage = image; break;
            case PRESSED: this.pressedImage = image; break;
            case SELECTED: this.selectedImage = image; break;
            case DISABLED: this.disabledImage = image; break;
        }
    }

    /** Removes link to all sprite textures owned by this sprite */
    public void clearImages() {
        // Drops references without releasing the textures, unlike releaseImages. Afterwards
        // getCurrentImage is null, so draw and bounds updates do nothing.
        normalImage = null;
        pressedImage = null;
        selectedImage = null;
        disabledImage = null;
    }

    /** Releases all sprite textures owned by this sprite */
    public void releaseImages(GraphicContext gc) {
        // Each non-null texture is released with the given context and then nulled, so a second
        // call does nothing.
        if (normalImage != null) {
            normalImage.release(gc);
            normalImage = null;
        }
        if (pressedImage != null) {
            pressedImage.release(gc);
            pressedImage = null;
        }
        if (selectedImage != null) {
            selectedImage.release(gc);
            selectedImage = null;
        }
        if (disabledImage != null) {
            disabledImage.release(gc);
            disabledImage = null;
        }
    }

    public AnchoredTexture getImage(ImageState state) {
        switch (state) {
            case NORMAL: return normalImage;
            case PRESSED: return pressedImage;
            case SELECTED: return selectedImage;
            case DISABLED: return disabledImage;
        }
        return null;
    }

    /**
     * Gets the sprite anchor point; a point on the drawn sprite image used as base for elements like rotation.
     * @return Point
     */
    public PointF getAnchorPoint() {
        // Without a current image the anchor is (0,0).
        AnchoredTexture image = getCurrentImage();
        if (image == null) {
            return new PointF();
        }

        float width = image.getImageWidth();
        float height = image.getImageHeight();
        // Several cases fall through on purpose. TOP halves the width, then TOP_RIGHT zeroes the
        // height, giving (w/2, 0). LEFT gives (0, h/2), CENTER gives (w/2, h/2) and RIGHT gives
        // (w, h/2). BOTTOM_RIGHT has no case and keeps (w, h). Example: a 40x20 image anchored at
        // CENTER gives (20,10).
        switch (anchor) {
            case TOP_LEFT: {
                width = 0;
                height = 0;
                break;
            }
            case TOP: {
                width /= 2.0f;
            }
            case TOP_RIGHT: {
                height = 0;
                break;
            }
            case LEFT: {
                height /= 2.0f;
            }
            case BOTTOM_LEFT: {
                width = 0;
                break;
            }
            case CENTER: {
                width /= 2.0f;
            }
            case RIGHT: {
                height /= 2.0f;
                break;
            }
            case BOTTOM: {
                width /= 2.0f;
                break;
            }
        }

        return new PointF(width, height);
    }

    public AnchoredTexture getCurrentImage() {
        // May return null when no texture is set for the chosen state, including NORMAL.
        ImageState currentState = currentImageState();
        return getImage(currentState);
    }

    /**
     * Gets a bounding box of this sprite, which is the actual bounds used to evaluate hit tests.
     */
    public Box getBounds() {
        // Returns the live Box, which later bounds updates change in place.
        return useAltBounds ? altBounds : layoutBounds;
    }

    /**
     * Get the current image state based on the 'interactive' attribute, touch state and selection.
     * Falls back to the normal image state when no image exists for the matching state.
     */
    public ImageState currentImageState() {
        // Priority is the disabled image for a non-interactive sprite, then the pressed image
        // while PRESSED, then the selected image, then NORMAL. A sprite in DRAG shows the selected
        // or normal image. Being disabled through setEnabled does not select the disabled image.
        if (!interactive && disabledImage != null) {
            return ImageState.DISABLED;
        }
        switch (touchState) {
            case PRESSED: if (pressedImage != null) return ImageState.PRESSED;
        }
        if (selected && selectedImage != null) {
            return ImageState.SELECTED;
        }
        return ImageState.NORMAL;
    }

    /**
     * Gets the sprite position on the Map
     *
     * @return Point2 (x, y)
     */
    public final Point2 getPosition() {
        // Returns the internal point, so changing it moves the sprite.
        return position;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Draw the sprite on camera. This call evaluates and updates layout data
     */
    public final void draw(GraphicContext gc, NTNvProjectionCamera camera) {
        // Bounds are updated before the enabled check, so hit bounds stay current while the sprite
        // is disabled. A disabled sprite drops any active touch and is not drawn.
        updateLayoutBounds();
        if (!enabled) {
            cancelTouch();
            return;
        }
        drawSprite(gc, camera);
    }

    /**
     * Updates and returns the current image layout bounds.
     */
    public Box getLayoutBounds() {
        updateLayoutBounds();
        return layoutBounds;
    }

    /**
     * Sets the sprite position on the Map
     * @param x
     * @param y
     */
    public final void setPosition(float x, float y) {
        // Copies the coordinates into the existing point. No notification is sent; bounds follow
        // on the next update.
        position.set(x, y);
    }

    public final void setPosition(Point2 position) {
        this.position.set(position);
    }

    public void setAnchor(MapTypes.Anchor anchor) { // TODO: refactor
        if (this.anchor != anchor) {
            this.anchor = anchor;
            notifyStateChanged();
        }
    }



    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isTouchable() {
        return touchable;
    }

    public final PointF getScaleFactor() {
        return scaleFactor;
    }

    public final TouchState getTouchState() {
        return touchState;
    }

    public boolean onTouchEvent(TouchEvent event) {
        // A disabled or untouchable sprite ignores every action, including CLEAR.
        if (!enabled || !touchable) {
            return false;
        }

        // A non-interactive sprite consumes any touch inside its bounds without changing state.
        // Touches outside fall through, but setInteractive(false) has already reset the state to
        // NORMAL.
        if (!interactive && event.getAction() != TouchEvent.TouchAction.CLEAR) {
            if (containsPoint(event.getPoint())) {
                return true;
            }
        }

        boolean handled = false;
        if (event.getAction() == TouchEvent.TouchAction.TOUCH_DOWN) {
            handled = onTouchDown(event);
        } else if (event.getAction() == TouchEvent.TouchAction.TOUCH_LONG_PRESS) {
            handled = onLongPress(event);
        } else if (event.getAction() == TouchEvent.TouchAction.TOUCH_DRAG) {
            handled = onTouchDrag(event);
        } else if (event.getAction() == TouchEvent.TouchAction.TOUCH_UP) {
            handled = onTouchUp(event);
        } else if (event.getAction() == TouchEvent.TouchAction.CLEAR) {
            // CLEAR drops any press or drag and still returns false, so other sprites can receive
            // it too.
            cancelTouch();
        }
        return handled;
    }
}
