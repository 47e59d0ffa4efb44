/*
 * Inflates a refresh button and a message text into this view and, once it is attached to a
 * window, follows the presenter's state flow while the view-tree lifecycle owner is at least
 * started. The view shows or hides itself by the snow-cover enabled flag and shows the resolved
 * observed time, and the button asks the presenter to refresh.
 */
package biz.sysazo.fleet.mapui.widget.snowcover

import map.ui.MapLayerUiState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.map.snowcover.SnowCoverPresenter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import databinding.SnowCoverControllerBinding
import ui.lifecycle.collectInLifecycle

class SnowCoverControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SnowCoverWidgetBase(context, attrs, defStyle) {

    /**
     * Must be assigned before the view is attached, because onAttachedToWindow reads it.
     */
    lateinit var stateHolder: SnowCoverPresenter

    private val binding = SnowCoverControllerBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.refreshButton.setOnClickListener(::onRefreshClick)
        // With no lifecycle owner in the view tree, nothing is collected, so visibility and text
        // keep their current values.
        findViewTreeLifecycleOwner()?.let { owner ->
            stateHolder.stateFlow.map { (it as MapLayerUiState).isSnowCoverEnabledState }
                .distinctUntilChanged()
                .onEach {
                    // GONE also frees the widget's layout space.
                    visibility = if (it) View.VISIBLE else View.GONE
                }
                .collectInLifecycle(owner, Lifecycle.State.STARTED)
            // distinctUntilChanged skips re-resolving the text when other state fields change.
            stateHolder.stateFlow.map { (it as MapLayerUiState).snowCoverObservedTime }
                .distinctUntilChanged()
                .onEach { binding.messageText.text = it.resolve(context) }
                .collectInLifecycle(owner, Lifecycle.State.STARTED)
        }
    }

    private fun onRefreshClick(view: View) {
        stateHolder.refresh()
    }
}
