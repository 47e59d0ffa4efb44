/*
 * Keeps the running animations and advances them on each frame, so that at most one animation per
 * non-DEFAULT property is running at a time. add cancels any animation holding the same property,
 * starts the new one at the wall-clock time and appends it to the active list. update then drives
 * each one and drops those that report finished. Both lists are CopyOnWriteArrayList, so the loops
 * iterate over a snapshot while elements are removed from the live list.
 */
package animation;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * アニメーションの動作を管理するクラスです。
 * アニメーションを追加・削除し、更新します。
 */
public class AnimationManager {

    /**
     * Animations that have been started and are not yet finished or cancelled.
     */
    private List active = new CopyOnWriteArrayList();

    /**
     * Scratch list that cancelProperty refills on each call to gather the animations it is about
     * to remove.
     */
    private List removed = new CopyOnWriteArrayList();

    /**
     * アニメーションの更新をします。
     * 
     * @param current 現在時刻(ms)を指定します。
     */
    public void update(long current) {

        // The iterator works on a snapshot, so removing a finished animation in the loop does not
        // disturb the iteration.
        Iterator it = active.iterator();
        while (it.hasNext()) {
            Animation animation = (Animation)it.next();
            animation.update(current);
            if (animation.isFinished()) {
                active.remove(animation);
            }
        }
    }


    /**
     * 指定したプロパティのアニメーションをキャンセルします。
     *
     * @param property プロパティを指定します。
     */
    public void cancelProperty(AnimationProperty property) {
        // DEFAULT marks animations without a property, so several of them may run side by side and
        // are never cancelled here.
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
            // The removal is done in one batch after the loop rather than one element at a time.
            if (removed.size() != 0) {
                active.removeAll(removed);
            }
        }
    }

    /**
     * すべてのアニメーションをキャンセルします。
     */
    public void cancelAll() {
        // Each animation gets finish, which makes its listener hear onCancel, before it is taken
        // out of the list.
        Iterator iterator = active.iterator();
        while (iterator.hasNext()) {
            Animation animation = (Animation) iterator.next();
            animation.finish();
            active.remove(animation);
        }
    }

    /**
     * アニメーションの追加をします。
     * 同じｋープロパティのものがあれば強制的にその状態になります。
     *
     * @param animation 追加するアニメーションを指定します。
     */
    public void add(Animation animation) {
        // A null animation is ignored.
        if (animation == null) {
            return;
        }
        // Cancelling first means the old animation's onCancel fires before the new animation's
        // onStart.
        cancelProperty(animation.getProperty());
        animation.start(System.currentTimeMillis());
        active.add(animation);
    }
}
