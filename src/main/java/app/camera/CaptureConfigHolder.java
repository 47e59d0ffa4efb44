/*
 * Builds and holds a CameraX Config whose options are the capture-request options taken from
 * another config. fromConfig visits each option of the source whose id starts with the camera2
 * capture-request prefix and inserts it into a fresh MutableOptionsBundle. build then wraps that
 * bundle as an OptionsBundle inside a new holder, and getConfig hands that config back unchanged.
 */
package app.camera;

import androidx.camera.core.ExtendableBuilder;

import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

/**
 * Holds one Config and returns that same instance from m on every call.
 */
public class CaptureConfigHolder implements ReadableConfig {
    /**
     * Set once in the constructor; getConfig returns this reference.
     */
    private final Config config;

    public CaptureConfigHolder(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    /**
     * カメラX撮影設定ビルダー
     */
    public static final class CaptureConfigBuilder implements ExtendableBuilder<CaptureConfigHolder> {
        private final MutableOptionsBundle options;

        public CaptureConfigBuilder() {
            this.options = MutableOptionsBundle.create();
        }

        public static CaptureConfigHolder.CaptureConfigBuilder fromConfig(Config config) {
            CaptureConfigHolder.CaptureConfigBuilder builder = new CaptureConfigBuilder();
            // Only options whose id begins with this prefix reach copyOption; any other option in
            // the source is left out of the builder.
            config.findOptions("camera2.captureRequest.option.", option -> copyOption(builder, config, option));
            return builder;
        }

        /**
         * The inserted entry also keeps the source's priority. Returning true tells findOptions to
         * go on to the remaining matches.
         */
        private static boolean copyOption(CaptureConfigHolder.CaptureConfigBuilder builder, Config config, Config.Option option) {
            // Copies the option's value together with config.retrieveOption(option), so each builder entry
            // mirrors the source entry.
            builder.getMutableConfig().insertOption(option, config.getOptionPriority(option), config.retrieveOption(option));
            return true;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return this.options;
        }

        public CaptureConfigHolder build() {
            // Each call makes a new holder from the builder's options as they stand at that
            // moment.
            return new CaptureConfigHolder(OptionsBundle.from(this.options));
        }
    }
}
