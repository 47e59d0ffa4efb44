package animation;

import app.map.control.MapController;
import interpolation.Interpolator;
import interpolation.LinearInterpolator;

/**
 * Base for time-driven animations. Subclasses implement advance with the time elapsed since start
 * plus delay, and update drives it until advance reports the end.
 */
public abstract class Animation {

    AnimationProperty property = AnimationProperty.DEFAULT;

    Interpolator interpolator = new LinearInterpolator();

    /**
     * Stays -1 until start is called.
     */
    long startTime = -1;

    long duration = 0;

    boolean finished = false;

    long delay;

    private MapController.StateListener listener;

    /**
     * このアニメーションを終了状態にします。
     */
    public final synchronized void finish() {
        // The listener hears onCancel only once. Later calls, or calls after a normal end, do
        // nothing.
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * 状態の更新をします。このアニメーションは時間経過に従い終了状態になります。
     *
     * @param current 現在時刻を指定します。
     */
    public final synchronized void update(long current) {
        if (finished) {
            return;
        }

        // Converts the absolute time to elapsed time. For example, start 1000, delay 200 and
        // current 1100 give -100, so nothing moves yet.
        current = current - startTime - delay;
        if (current < 0) {
            return;
        }

        // A natural end fires onEnd, while finish fires onCancel, so listeners can tell completion
        // from cancellation.
        if (advance(current)) {
            finished = true;
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    /**
     * プロパティを取得します。
     *
     * @return プロパティを返します。
     */
    public AnimationProperty getProperty() {
        return property;
    }

    /**
     * アニメーション時間を取得します。
     *
     * @return アニメーション時間を返します。
     */
    public long getDuration() {
        return duration;
    }

    /**
     * {@link #update(long)}による状態更新で、
     * このアニメーションが終了状態になったかどうかを取得します。
     *
     * @return 終了状態の場合は ture、それ以外は false を返します。
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * アニメーション状態を伝えるリスナーを設定します。
     *
     * @param listener リスナーを指定します。
     */
    public void setListener(MapController.StateListener listener) {
        this.listener = listener;
    }

    /**
     * プロパティを設定します。
     *
     * @param property プロパティを指定します。
     */
    public void setProperty(AnimationProperty property) {
        this.property = property;
    }

    /**
     * アニメーション時間を設定します。
     *
     * @param duration 時間(ms)を指定します。
     */
    public void setDuration(long duration) {
        // Negative values become 0. With 0, the first advance at elapsed 0 or later already
        // completes.
        this.duration = duration >= 0 ? duration : 0;
    }

    /**
     * 補間器を設定します。
     * 初期状態は線形補間を行います。
     *
     * @param interpolator 補完器を指定します。
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * アニメーションの遅延開始時間を設定します。
     * アニメーション開始されても、指定時間の間は変化しません。
     * 初期状態は 0 で、ほぼ間をおかずに変化が開始します。
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * 状態の更新をします。このアニメーションは時間経過に従い終了状態になります。
     *
     * @param current 現在時刻を指定します。
     * @return trueの場合はアニメーションが終了していることを表します。
     */
    public abstract boolean advance(long current);

    /**
     * アニメーションの開始準備をします。
     */
    public synchronized void start(long start) {
        // Clearing finished lets the same instance be started again. The delay is kept.
        finished = false;
        startTime = start;
        if (listener != null) {
            listener.onStart();
        }
    }
}
