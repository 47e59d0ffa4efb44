/*
 * Moves a 2D point from start to end over the duration, and hands a new PointF to the listener on
 * each step.
 */
package animation;

import android.graphics.PointF;

public class PointAnimation extends Animation {

    private PointF start;

    private PointF end;

    private PointListener pointListener;

    public PointAnimation(PointF s, PointF e) {
        // The x and y values are copied into new PointF objects.
        start = new PointF(s.x, s.y);
        end = new PointF(e.x, e.y);
    }

    @Override
    public boolean advance(long current) {
        PointF valuePF = new PointF();
        boolean finished;
        // At or after the duration the point is exactly end. A duration of 0 finishes at once,
        // without dividing.
        if (current >= duration) {
            finished = true;
            valuePF.set(end);
        } else {
            finished = false;
            if (interpolator != null) {
                double result = interpolator.interpolate(current, duration);
                float ratio = (float) result;
                valuePF.x = (end.x - start.x) * ratio + start.x;
                valuePF.y = (end.y - start.y) * ratio + start.y;
            } else {
                // For start.x 0, end.x 10, current 30 and duration 100, x = 0 + 10 * 30 / 100 = 3.
                valuePF.x = start.x + (end.x - start.x) * current / duration;
                valuePF.y = start.y + (end.y - start.y) * current / duration;
            }
        }
        if (pointListener != null) {
            pointListener.onPoint(valuePF);
        }
        return finished;
    }

    public void setPointListener(PointListener listener) {
        this.pointListener = listener;
    }

    public interface PointListener {
        void onPoint(PointF value);
    }
}
