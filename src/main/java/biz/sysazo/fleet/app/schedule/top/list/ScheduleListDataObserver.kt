/*
 * Watches the schedule list adapter and, after each item range change, insertion or removal, waits
 * for the task list's next layout pass, then calls the fragment's item decoration onScrolled with
 * zero deltas. The call therefore sees the children's positions after the update, not before it.
 * Each notification adds its own one-shot layout listener, which removes itself the first time it
 * fires.
 */
package biz.sysazo.fleet.app.schedule.top.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScheduleBinding

class ScheduleListDataObserver internal constructor(
    private val binding: ScheduleBinding,
    private val fragment: ScheduleListFragment
) : RecyclerView.AdapterDataObserver() {

    /**
     * AdapterDataObserver routes the payload variant of onItemRangeChanged to this method by
     * default, so payload updates take this path as well.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        // The listener is added now but runs only on the next layout of taskList, which happens
        // after the adapter change. If several notifications come before that layout, each adds a
        // listener and onScrolled is called once per notification.
        binding.taskList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes the listener one-shot, so later layout passes do not
                // call onScrolled again.
                view.removeOnLayoutChangeListener(this)
                // Nothing runs when the fragment has no item decoration. The view is
                // taskList itself, since the listener is only added there.
                fragment.itemDecoration
                    ?.onScrolled(view as RecyclerView, 0, 0)
            }
        })
    }

    /**
     * Insertions take the same one-shot path as range changes, refreshing the decoration once the
     * new rows are laid out.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        binding.taskList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                // Deltas of zero are passed because no scroll took place; the call is made only to
                // run the decoration against the new layout.
                fragment.itemDecoration
                    ?.onScrolled(view as RecyclerView, 0, 0)
            }
        })
    }

    /**
     * Removals follow the same path, so the decoration is also refreshed after rows leave the
     * list.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        binding.taskList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                fragment.itemDecoration
                    ?.onScrolled(view as RecyclerView, 0, 0)
            }
        })
    }
}
