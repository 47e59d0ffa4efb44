/*
 * Carries camera-move settings from a caller to the map. The Builder collects them through chained
 * setters, and build() copies each builder field once into the final fields of a new options
 * object, which readers then query through getters. Tilt and direction start at Float.MIN_VALUE in
 * the builder. The other reference fields stay null, and animated stays false, when never set.
 */
package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.control.MapController;

/**
 * How a camera move fits its target: center, tilt, direction, margin and padding, whether it
 * animates and who hears it, and an explicit camera position that wins when it fits the zoom
 * range. Fields never given stay null, or Float.MIN_VALUE for tilt and direction.
 */
public class CameraPositionOptions {
    private final NTGeoLocation center;
    private final float tilt;
    private final float direction;
    private final FloatRect margin;
    private final Padding padding;
    private final boolean animated;
    private final MapController.StateListener listener;
    private final LocationFix cameraPosition;

    /**
     * Package-private, so code outside app.geo gets instances only through Builder.build(). Each
     * field is copied once, so later builder calls don't reach an object already built.
     */
    CameraPositionOptions(final Builder builder) {
        this.center = builder.center;
        this.tilt = builder.tilt;
        this.direction = builder.direction;
        this.margin = builder.margin;
        this.padding = builder.padding;
        this.animated = builder.animated;
        this.listener = builder.listener;
        this.cameraPosition = builder.cameraPosition;
    }

    public static Builder builder() {
        return new Builder();
    }

    public NTGeoLocation getCenter() {
        return this.center;
    }

    public float getTilt() {
        return this.tilt;
    }

    public float getDirection() {
        return this.direction;
    }

    public FloatRect getMargin() {
        return this.margin;
    }

    public Padding getPadding() {
        return this.padding;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public MapController.StateListener getListener() {
        return this.listener;
    }

    public LocationFix getCameraPosition() {
        return this.cameraPosition;
    }

    public static final class Builder {
        private NTGeoLocation center;
        /**
         * Float.MIN_VALUE is the smallest positive float, not the most negative one, so an unset
         * tilt reads as a value just above 0 rather than 0 itself.
         */
        private float tilt = Float.MIN_VALUE;
        private float direction = Float.MIN_VALUE;
        private FloatRect margin;
        private Padding padding;
        private boolean animated;
        private MapController.StateListener listener;
        private LocationFix cameraPosition;

        public Builder padding(final Padding padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Alias of padding(). Both write the same field, so the last call wins.
         */
        public Builder setPadding(final Padding padding) {
            return padding(padding);
        }

        public Builder setCenter(final NTGeoLocation center) {
            this.center = center;
            return this;
        }

        public Builder setTilt(final float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder setDirection(final float direction) {
            this.direction = direction;
            return this;
        }

        public Builder setMargin(final FloatRect margin) {
            this.margin = margin;
            return this;
        }

        public Builder setAnimated(final boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setListener(final MapController.StateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCameraPosition(final LocationFix cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }

        /**
         * Each call makes a new options object from the builder's current fields, so one builder
         * can build several variants in turn.
         */
        public CameraPositionOptions build() {
            return new CameraPositionOptions(this);
        }
    }
}
