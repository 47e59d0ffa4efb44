/*
 * Holds seven summary values for one sensor axis. All are fixed in the constructor and read back
 * through getters, so an instance never changes once built.
 */
package com.sysazo.components.positioning2.location;

/**
 * Statistics of one sensor axis over the analysis window.
 */
public class NTStatisticAnalyzeData {
    /**
     * valid is stored separately from the numbers; the float values are returned as given whether
     * valid is true or false.
     */
    private final boolean valid;
    private final float max;
    private final float min;
    private final float median;
    private final float average;
    private final float deviate;
    private final float deviateDeviate;

    public NTStatisticAnalyzeData(boolean valid, float max, float min, float median, float average,
            float deviate, float deviateDeviate) {
        this.valid = valid;
        this.max = max;
        this.min = min;
        this.median = median;
        this.average = average;
        this.deviate = deviate;
        this.deviateDeviate = deviateDeviate;
    }

    public boolean isValid() {
        return valid;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getMedian() {
        return median;
    }

    public float getAverage() {
        return average;
    }

    public float getDeviate() {
        return deviate;
    }

    public float getDeviateDeviate() {
        return deviateDeviate;
    }
}
