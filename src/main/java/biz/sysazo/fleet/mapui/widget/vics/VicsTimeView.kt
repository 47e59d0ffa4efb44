/*
 * Shows the VICS update time: once attached to a window, it collects the state flow of the
 * assigned stateHolder, drops states whose updateDate has not changed, and writes the resolved
 * updateTimeText into the inflated label, with STARTED passed to collectInLifecycle.
 */
package biz.sysazo.fleet.mapui.widget.vics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach
import rc.WidgetVicsTimeViewBinding
import ui.lifecycle.collectInLifecycle
import zc.VicsStateHolder

class VicsTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VicsWidgetBase(context, attributeSet, defStyleAttr) {

    private val binding = WidgetVicsTimeViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must be assigned before the view is attached, because onAttachedToWindow reads it; an unset
     * value throws UninitializedPropertyAccessException.
     */
    lateinit var stateHolder: VicsStateHolder

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the view tree has no lifecycle owner, no collection starts and the label is never
        // updated.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        stateHolder.stateFlow
            // Only refresh the text when the update time changes
            .distinctUntilChangedBy { it.updateDate }
            .onEach { state -> binding.updateTimeText.text = state.updateTimeText.resolve(context) }
            .collectInLifecycle(lifecycleOwner, STARTED)
    }
}
