/*
 * A static list header with no data to bind. Its only work happens once, when the view is created:
 * the layout height is reduced by the list divider height, which leaves bind with nothing to do.
 */
package app.schedule.items

import android.view.View
import androidx.core.view.updateLayoutParams
import biz.sysazo.fleet.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.RootViewBinding

class ScheduleHeaderGroupieItem : BindableItem<RootViewBinding>() {

    override fun getLayout() = R.layout.list_header_schedule

    override fun initializeViewBinding(view: View): RootViewBinding {
        return RootViewBinding.bind(view).apply {
            // Shrink the header by the height of the list divider
            root.updateLayoutParams {
                // Assumes the layout gives a fixed pixel height. For example, 56px minus a 1px
                // divider gives 55px.
                height -= view.resources.getDimensionPixelSize(R.dimen.schedule_list_divider_height)
            }
        }
    }

    override fun bind(viewBinding: RootViewBinding, position: Int) {
    }
}
