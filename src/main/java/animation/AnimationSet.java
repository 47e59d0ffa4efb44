/*
 * Runs several child animations as a single Animation, with each child offset by its own delay.
 * The set counts as finished only on a step where every child reports finished.
 */
package animation;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationSet extends Animation {

    private ArrayList animations = new ArrayList();

    @Override
    public synchronized boolean advance(long current) {
        boolean finished = true;
        Iterator it = animations.iterator();
        while (it.hasNext()) {
            Animation a = (Animation) it.next();
            // The child's delay is subtracted here because child.update, which would normally do
            // this, is never called. A child with delay 100 at set time 250 advances to 150.
            long elapsed = current - a.delay;
            if (elapsed < 0 || !a.advance(elapsed)) {
                finished = false;
            }
        }
        return finished;
    }

    public void add(Animation a) {
        animations.add(a);
    }
}
