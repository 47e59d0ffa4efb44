/*
 * A compound view that inflates the typhoon controller layout and, once attached, follows the
 * shared state holder's state flow through three collectors while the view tree's lifecycle is at
 * least STARTED. The first shows or hides the view and tells the holder to refresh or stop. The
 * second sets the label text. The third makes the label clickable only while the typhoon info list
 * is non-empty. stateHolder must be assigned before attach.
 */
package biz.sysazo.fleet.mapui.widget.typhoon

import map.ui.MapLayerUiState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import databinding.TyphoonControllerBinding
import app.typhoon.MapStateHolder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

class TyphoonControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TyphoonWidgetBase(context, attrs, defStyleAttr) {
    private val binding =
        TyphoonControllerBinding.inflate(LayoutInflater.from(context), this, true)

    var onClickDetailListener: (View) -> Unit = {}

    /**
     * Read without a check in onAttachedToWindow, so it must be set before the view is attached,
     * or access throws.
     */
    lateinit var stateHolder: MapStateHolder

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.startButton.setOnClickListener { stateHolder.start() }
        // With no lifecycle owner in the view tree, only the start button is wired, and visibility
        // and label keep their inflated values.
        findViewTreeLifecycleOwner()?.apply {
            // Each collector casts the state to MapLayerUiState, so any other state type throws
            // here. distinctUntilChanged keeps refresh and stop from firing on unrelated state
            // changes.
            stateHolder.state
                .map { (it as MapLayerUiState).isTyphoonEnabledState }
                .distinctUntilChanged()
                .onEach { isVisible ->
                    if (isVisible) {
                        visibility = VISIBLE
                        stateHolder.refresh()
                    } else {
                        visibility = GONE
                        stateHolder.stop()
                    }
                }.collectInLifecycle(this, Lifecycle.State.STARTED)

            stateHolder.state
                .map { (it as MapLayerUiState).typhoonMessageSource }
                .distinctUntilChanged()
                .onEach { label ->
                    binding.labelTextView.text = label.resolve(context)
                }.collectInLifecycle(this, Lifecycle.State.STARTED)

            stateHolder.state
                .map { (it as MapLayerUiState).typhoonInfoList.isNotEmpty() }
                .distinctUntilChanged()
                .onEach { isClickable ->
                    if (isClickable) {
                        binding.labelTextView.apply {
                            this.isClickable = true
                            setOnClickListener { onClickDetailListener(it) }
                        }
                    } else {
                        // Only the flag is cleared, so the listener set earlier stays attached.
                        binding.labelTextView.isClickable = false
                    }
                }.collectInLifecycle(this, Lifecycle.State.STARTED)
        }
    }
}
