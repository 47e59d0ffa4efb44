/*
 * Holds a primary and a fallback size whose getters never return null: a missing primary reads as
 * an unset -1 by -1 size, and a missing fallback reads as the primary.
 */
package app.map.sky;

public class SkyOverlayPair {
    private Size2 fallback;
    private Size2 primary;

    public Size2 getPrimary() {
        return primary == null ? new Size2() : primary;
    }
    public Size2 getFallback() {
        return fallback == null ? getPrimary() : fallback;
    }

    public static class Size2 {
        private int width;
        private int height;

        public Size2() {
            this(-1, -1);
        }

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
