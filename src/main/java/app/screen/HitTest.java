/*
 * Tests whether a point lies inside a Box by checking the x range first and then the y range.
 * Points on any edge count as inside.
 */
package app.screen;

import android.graphics.PointF;

public abstract class HitTest {
    public HitTest() {
    }

    public static boolean contains(Box box, Point2 point) {
        PointF origin = box.origin;
        float start = origin.x;
        float target = point.x;
        boolean passed = true;
        boolean withinStart;
        if (start <= target) {
            withinStart = true;
        } else {
            withinStart = false;
        }

        // Example: a box with origin (10, 20), width 5 and height 5 contains its corner point (15,
        // 25), but not (15.1, 25), because 10 + 5 >= 15.1 is false.
        if (withinStart && start + box.width >= target) {
            start = origin.y;
            target = point.y;
            if (start <= target) {
                withinStart = passed;
            } else {
                withinStart = false;
            }

            if (withinStart && start + box.height >= target) {
                return true;
            }
        }

        return false;
    }
}
