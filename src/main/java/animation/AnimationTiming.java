/*
 * Pairs an animation duration with a choice of easing, and builds a new Interpolator for that
 * choice when asked.
 */
package animation;

import interpolation.EaseInInterpolator;
import interpolation.EaseOutInterpolator;
import interpolation.InOutInterpolator;
import interpolation.Interpolator;
import interpolation.LinearInterpolator;

/**
 * アニメーションのタイミングを定義するクラスです。<br>
 * 時間の長さと更新間隔の関係を表します。<br>
 */
public class AnimationTiming {

    private long duration = 0;

    private InterpolatorType type = InterpolatorType.LINEAR;

    public AnimationTiming(long duration, InterpolatorType type) {
        this.duration = duration;
        this.type = type;
    }

    /**
     * アニメーションにかかる時間を取得します。
     * 
     * @return 時間を返します。
     */
    public long getDuration() {
        return duration;
    }

    /**
     * アニメーションの種類から対応する更新アルゴリズムを生成して取得します。
     * 
     * @return アルゴリズムを返します。
     */
    public Interpolator createInterpolator() {
        // Each call builds a fresh instance, so the interpolators are never shared. A null type
        // makes the switch throw NullPointerException. The default branch is not reached by any of
        // the four current constants.
        switch (type) {
            case LINEAR:
                return new LinearInterpolator();
            case EASE_IN:
                return new EaseInInterpolator();
            case EASE_OUT:
                return new EaseOutInterpolator();
            case IN_OUT:
                return new InOutInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    /**
     * Easing choices, each mapped one to one onto an Interpolator class in createInterpolator.
     */
    public enum InterpolatorType {
        LINEAR, EASE_IN, EASE_OUT, IN_OUT
    }
}
