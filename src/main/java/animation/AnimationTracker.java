/*
 * Tracks the running animations in the same way as AnimationManager, but without a cancel-all
 * operation. Adding an animation cancels any running one with the same non-DEFAULT property, then
 * starts the new one at the current wall-clock time. update advances every active animation and
 * removes those that have finished.
 */
package animation;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnimationTracker {

    /**
     * Animations that are running. CopyOnWriteArrayList lets update remove entries while it
     * iterates over a snapshot.
     */
    private List active = new CopyOnWriteArrayList();

    /**
     * Scratch list that cancelProperty reuses on each call.
     */
    private List removed = new CopyOnWriteArrayList();

    public void update(long current) {
        Iterator it = active.iterator();
        while (it.hasNext()) {
            Animation animation = (Animation) it.next();
            animation.update(current);
            if (animation.isFinished()) {
                // The animation is removed in the same pass in which it finishes, so a later
                // update never sees it.
                active.remove(animation);
            }
        }
    }

    /**
     * アニメーションの追加をします。
     * 同じｋープロパティのものがあれば強制的にその状態になります。
     *
     * @param animation 追加するアニメーションを指定します。
     */
    public void add(Animation animation) {
        if (animation == null) {
            return;
        }
        // The old animation with the same property hears onCancel before the new one hears
        // onStart.
        cancelProperty(animation.getProperty());
        animation.start(System.currentTimeMillis());
        active.add(animation);
    }

    /**
     * 指定したプロパティのアニメーションをキャンセルします。
     *
     * @param property プロパティを指定します。
     */
    public void cancelProperty(AnimationProperty property) {
        // Animations with the DEFAULT property are never cancelled by property, so any number of
        // them can run together.
        if (property != null && property != AnimationProperty.DEFAULT) {
            removed.clear();
            Iterator iterator = active.iterator();
            while (iterator.hasNext()) {
                Animation animation = (Animation) iterator.next();
                if (animation.getProperty() == property) {
                    animation.finish();
                    removed.add(animation);
                }
            }
            if (removed.size() != 0) {
                active.removeAll(removed);
            }
        }
    }
}
