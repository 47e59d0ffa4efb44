/*
 * Picks a power-of-two BitmapFactory sample size from the decoded width and height.
 */
package app.bitmap;

import android.graphics.BitmapFactory;

public abstract class SampleSizeCalculator {

    public static final int calculateSampleSize(BitmapFactory.Options options) {
        return computeSampleSize(options);
    }

    private static final int computeSampleSize(BitmapFactory.Options options) {
        int pixelCount = options.outHeight * options.outWidth;
        int sampleSize;

        // 間引き後の画素数が 4194304 以下になる最小の2の累乗を探す
        for (sampleSize = 1; pixelCount / (sampleSize * sampleSize) > 4194304; sampleSize *= 2) {}

        // Example: 4000x3000 is 12,000,000 pixels, so size 1 exceeds the limit and size 2 gives
        // 3,000,000, which returns 2; a zero or negative count returns 1.
        return sampleSize;
    }
}
