package app.compress;

/**
 * Helper for splitting a total size given in megabytes into two parts by weight.
 */
public abstract class HeapSplitter {

    /**
     * Calculates the size of the second part, using the weights 1:2 for a non-zero mode and 4:1 otherwise.
     *
     * @param totalHeapSize  Total size in Mb.
     * @param regionSizeMode Mode which selects the weights.
     * @return Size of the second part in bytes.
     */
    public static int computeSizeForMode(int totalHeapSize, int regionSizeMode) {
        int markForIdSize;
        try {
            if (regionSizeMode != 0) {
                markForIdSize = computeSizeForRatio(totalHeapSize, 1, 2);
            } else {
                markForIdSize = computeSizeForRatio(totalHeapSize, 4, 1);
            }
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("totalSize < 1");
        }

        return markForIdSize;
    }

    /**
     * Note that totalSize must be in Mb.
     *
     * @param totalSize Total size in Mb.
     * @param mfRatio   Weight of the first part.
     * @param vfRatio   Weight of the second part.
     * @return Size of the second part in bytes.
     */
    public static int computeSizeForRatio(int totalSize, int mfRatio, int vfRatio) {
        if (totalSize < 1 || mfRatio < 0 || vfRatio < 0 || mfRatio + vfRatio == 0) {
            throw new IllegalArgumentException("totalSize < 1 || mfRatio < 0 || vfRatio < 0 || mfRatio + vfRatio == 0");
        }
        long size = (long) totalSize * 1024 * 1024 * vfRatio / (mfRatio + vfRatio);
        return (int) Math.min(size, Integer.MAX_VALUE);
    }
}
