/*
 * Chooses the zoom a map camera should take. Three fixed singleton levels sit beside
 * RestoreZoomState, which copies the zoom index out of a saved MapPositionUiState. Callers read
 * the level only through zoom().
 */
package app.map;

import map.ui.MapPositionUiState;

import org.jetbrains.annotations.NotNull;

public interface CameraZoomState {

    float zoom();

    final class MinZoomState implements CameraZoomState {

        public static final MinZoomState instance = new MinZoomState();
        /**
         * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative
         * one, so this zoom lies just above zero.
         */
        private static final float value = Float.MIN_VALUE;

        private MinZoomState() {
        }

        @Override
        public float zoom() {
            return value;
        }
    }

    final class ZeroZoomState implements CameraZoomState {

        public static final ZeroZoomState instance = new ZeroZoomState();
        private static final float value = 0f;

        private ZeroZoomState() {
        }

        @Override
        public float zoom() {
            return value;
        }
    }

    final class RestoreZoomState implements CameraZoomState {

        private final MapPositionUiState positionUiState;
        private final float zoom;

        public RestoreZoomState(MapPositionUiState positionUiState) {
            this.positionUiState = positionUiState;
            // Read once here, and zoom() returns this captured value without asking the state
            // again. A null state throws NullPointerException at this line.
            this.zoom = this.positionUiState.getZoomIndex();
        }

        @Override
        public float zoom() {
            return zoom;
        }

        @NotNull
        public final MapPositionUiState getPositionUiState() {
            return positionUiState;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RestoreZoomState)) return false;
            RestoreZoomState that = (RestoreZoomState) o;
            // Only positionUiState is compared, and hashCode uses that same field, so the two stay
            // consistent.
            return positionUiState.equals(that.positionUiState);
        }

        @Override
        public int hashCode() {
            return positionUiState.hashCode();
        }

        @Override
        public String toString() {
            return "Restore(" +
                    "positionUiState=" + positionUiState +
                    ')';
        }
    }

    final class DefaultZoomState implements CameraZoomState {

        public static final DefaultZoomState instance = new DefaultZoomState();
        private static final float value = 2f;

        private DefaultZoomState() {
        }

        @Override
        public float zoom() {
            return value;
        }
    }
}
