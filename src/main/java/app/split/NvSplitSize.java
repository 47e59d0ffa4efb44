package app.split;

/**
 * How many cells a data or texture grid is split into, across and down.
 */
public final class NvSplitSize {
    private final int width;
    private final int height;

    public NvSplitSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
