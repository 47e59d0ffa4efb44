/*
 * Binds a pair of zoom in and zoom out buttons to a ZoomController. Once attached, it enables or
 * disables each button from the controller's zoomFlow and routes clicks to zoomIn and zoomOut.
 * stateHolder must be set before attachment.
 */
package biz.sysazo.fleet.mapui.widget.zoom

import map.ui.MapZoomUiState
import app.map.zoom.ZoomController
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import rc.WidgetZoomControllerBinding
import ui.lifecycle.collectInLifecycle

class ZoomControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomWidgetBase(context, attributeSet, defStyleAttr) {

    private val binding = WidgetZoomControllerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must be assigned before attachment; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateHolder: ZoomController

    /**
     * Runs two collections of the same flow: zoom in is disabled at max zoom and zoom out at min
     * zoom. distinctUntilChanged writes isEnabled only when a flag changes.
     */
    private fun bindEnabledState(lifecycleOwner: LifecycleOwner) {
        stateHolder.zoomFlow
            .map { (it as MapZoomUiState).isMaxZoom }
            .distinctUntilChanged()
            .onEach { binding.zoomInButton.isEnabled = !it }
            .collectInLifecycle(lifecycleOwner, STARTED)

        stateHolder.zoomFlow
            .map { (it as MapZoomUiState).isMinZoom }
            .distinctUntilChanged()
            .onEach { binding.zoomOutButton.isEnabled = !it }
            .collectInLifecycle(lifecycleOwner, STARTED)
    }

    private fun bindClickListeners() {
        binding.zoomInButton.setOnClickListener(::onZoomInClicked)
        binding.zoomOutButton.setOnClickListener(::onZoomOutClicked)
    }

    private fun onZoomInClicked(view: View) {
        stateHolder.zoomIn()
    }

    private fun onZoomOutClicked(view: View) {
        stateHolder.zoomOut()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner, neither button state nor click listeners are set, so both
        // buttons do nothing.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        bindEnabledState(lifecycleOwner)
        bindClickListeners()
    }
}
