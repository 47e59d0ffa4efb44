package app.camera;

import androidx.camera.core.h0_2;

import w.b1_2;
import w.c0_2;
import w.c1_2;
import w.g1_2;
import w.k1_2;

/**
 * Holds one c0_2 and returns that same instance from m on every call.
 */
public class CaptureConfigHolder implements k1_2 {
    private final c0_2 config;

    public CaptureConfigHolder(c0_2 config) {
        this.config = config;
    }

    @Override
    public c0_2 m() {
        return this.config;
    }

    /**
     * カメラX撮影設定ビルダー
     */
    public static final class CaptureConfigBuilder implements h0_2 {
        private final c1_2 options;

        public CaptureConfigBuilder() {
            this.options = c1_2.O();
        }

        public static CaptureConfigHolder.CaptureConfigBuilder fromConfig(c0_2 config) {
            CaptureConfigHolder.CaptureConfigBuilder builder = new CaptureConfigBuilder();
            // Only options under the "camera2.captureRequest.option." prefix are copied. The
            // callback always returns true, so every matching option is visited.
            config.d("camera2.captureRequest.option.", option -> copyOption(builder, config, option));
            return builder;
        }

        private static boolean copyOption(CaptureConfigHolder.CaptureConfigBuilder builder, c0_2 config, c0_2.a_2 option) {
            // Copies the option's value together with config.b(option), so each builder entry
            // mirrors the source entry.
            builder.b().J(option, config.g(option), config.b(option));
            return true;
        }

        @Override
        public b1_2 b() {
            return this.options;
        }

        public CaptureConfigHolder build() {
            // Each call builds a new holder from the options as they stand at that moment.
            return new CaptureConfigHolder(g1_2.M(this.options));
        }
    }
}
