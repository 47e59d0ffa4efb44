/*
 * A compound view inflates a rainfall control layout into itself and wires it to a
 * RainfallController once attached to a window. Taps on the refresh button and slider changes go
 * to stateHolder. Three streams derived from stateHolder.state then drive the view's own
 * visibility, the subtitle text and the slider position. Each stream drops consecutive duplicates
 * and is collected through collectInLifecycle with the view tree's lifecycle owner at STARTED.
 */
package biz.sysazo.fleet.mapui.widget.rainfall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.display.TimeOffset
import app.mapscreen.Strings
import databinding.WeatherControllerBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import map.ui.MapLayerUiState
import rainfall.widget.RainfallController
import ui.lifecycle.collectInLifecycle

class WeatherControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RainfallWidgetBase(context, attrs, defStyleAttr) {

    /**
     * Passing this with attachToRoot true adds the layout's children directly to this view.
     */
    private val binding = WeatherControllerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    // Passes on only the states in which rainfall is enabled.
    private class FilteredStateFlow(private val source: Flow<MapLayerUiState>) : Flow<MapLayerUiState> {
        override suspend fun collect(collector: FlowCollector<MapLayerUiState>) {
            source.collect(object : FlowCollector<MapLayerUiState> {
                override suspend fun emit(value: MapLayerUiState) {
                    if (value.isRainfallEnabledState()) {
                        collector.emit(value)
                    }
                }
            })
        }
    }

    /**
     * Maps every state, including disabled ones, to its enabled flag, so a false value reaches the
     * visibility binding and can hide the view.
     */
    private class BooleanFlowMapper(private val source: Flow<MapLayerUiState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<MapLayerUiState> {
                override suspend fun emit(value: MapLayerUiState) {
                    collector.emit(value.isRainfallEnabledState())
                }
            })
        }
    }

    /**
     * No filtering here, so every state's time is passed on whether rainfall is enabled or not.
     */
    private class RainfallTimeFlow(private val source: Flow<MapLayerUiState>) : Flow<TimeOffset> {
        override suspend fun collect(collector: FlowCollector<TimeOffset>) {
            source.collect(object : FlowCollector<MapLayerUiState> {
                override suspend fun emit(value: MapLayerUiState) {
                    collector.emit(value.getRainfallTime())
                }
            })
        }
    }

    /**
     * The formatted time may be null, and the subtitle binding handles that case.
     */
    private class SubtitleFlow(private val source: Flow<MapLayerUiState>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect(object : FlowCollector<MapLayerUiState> {
                override suspend fun emit(value: MapLayerUiState) {
                    collector.emit(value.formatRainfallTime())
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.refreshButton.setOnClickListener {
            stateHolder.stop()
        }

        binding.rainfallSlider.setOnSliderChangeListener { time, showsRainfall ->
            stateHolder.updateRainfall(time, showsRainfall)
        }

        // Without a lifecycle owner the two listeners stay set, but none of the three bindings
        // start.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        // Because of distinctUntilChanged, the states enabled, enabled, disabled set visibility
        // only twice: VISIBLE, then GONE.
        BooleanFlowMapper(stateHolder.state as Flow<MapLayerUiState>)
            .distinctUntilChanged()
            .onEach { isVisible ->
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .collectInLifecycle(lifecycleOwner, Lifecycle.State.STARTED)

        // Filtering comes before formatting, so while rainfall is disabled the subtitle keeps its
        // last text.
        SubtitleFlow(FilteredStateFlow(stateHolder.state as Flow<MapLayerUiState>))
            .distinctUntilChanged()
            .onEach { time ->
                if (time == null) {
                    // A null time shows the fallback string resource in place of an empty
                    // subtitle.
                    binding.subtitleText.setText(Strings.noRainfallTime)
                } else {
                    binding.subtitleText.text = time
                }
            }
            .collectInLifecycle(lifecycleOwner, Lifecycle.State.STARTED)

        // This binding is unfiltered, so the slider keeps following the time even while the view
        // is GONE.
        RainfallTimeFlow(stateHolder.state as Flow<MapLayerUiState>)
            .distinctUntilChanged()
            .onEach { time ->
                binding.rainfallSlider.setRainfallTime(time)
            }
            .collectInLifecycle(lifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Must be assigned before the view is attached; onAttachedToWindow reads it and would throw if
     * it is still unset.
     */
    lateinit var stateHolder: RainfallController
}
