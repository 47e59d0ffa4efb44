/*
 * Inflates the compass button layout and, once attached to a window with a lifecycle owner, binds
 * the arrow and button to stateHolder. Camera state sets the arrow icon and the click action. Two
 * flows derived from mapStateSnapshot, HeadingFlow and PivotFlow, each apply a zero-duration
 * animation to the arrow around its center. The pivot needs the arrow's real size, so those
 * collectors start at once only if the arrow is already laid out, and otherwise after its first
 * layout change. stateHolder must be assigned before the view is attached.
 */
package biz.sysazo.fleet.mapui.widget.compass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.map.headingup.HeadingUpState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import animation.MatterAutoUpdater
import databinding.MapCompassBinding
import ui.lifecycle.collectInLifecycle

/**
 * 方向ボタンView
 */
class CompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CompassViewBase(context, attrs, defStyleAttr) {
    /**
     * Being lateinit, reading it in setupObserveTask before assignment throws, so it must be set
     * before onAttachedToWindow runs.
     */
    lateinit var stateHolder: HeadingUpState

    /**
     * attachToParent is true, so the inflated views become children of this view and binding
     * points at live children.
     */
    private val binding: MapCompassBinding =
        MapCompassBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Takes the owner found on attach, and collects each flow while that owner is at least
     * STARTED.
     */
    private fun setupObserveTask(owner: LifecycleOwner) {
        stateHolder.cameraState //個別の状態について(アイコンのResId、クリックリスナー)
            .onEach { pointState ->
                binding.mapCompassArrow.setBackgroundResource(pointState.iconRes) //iconResをセット
                // Each new camera state replaces the previous listener, so a click runs the latest
                // state's onClick, launched in lifecycleScope so it may suspend.
                binding.mapCompassButton.setOnClickListener {
                    owner.lifecycleScope.launch {
                        pointState.onClick()	//clickListenerを実行する
                    }
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        val arrow = binding.mapCompassArrow //アロー本体のView
        // isLaidOut can be true while a new layout is still pending, so isLayoutRequested is also
        // checked to make sure width and height are current.
        val isLaidOut = ViewCompat.isLaidOut(arrow) && !arrow.isLayoutRequested //arrow(アロー本体のView)が確実にlayoutされている
        if (isLaidOut) {
            // distinctUntilChanged drops a RotateArrow equal to the previous one, so an unchanged
            // heading does not restart the animation.
            HeadingFlow(stateHolder.mapStateSnapshot)
                .distinctUntilChanged()
                .onEach { state ->
                    val pX = arrow.width / 2f
                    val pY = arrow.height / 2f
                    val anim = RotateAnimation(
                        state.fromDegrees,
                        state.toDegrees,
                        pX,
                        pY,
                    )
                    // Zero duration with fillAfter makes the arrow jump straight to toDegrees and
                    // keep that transform after the animation ends instead of snapping back.
                    anim.duration = 0L
                    anim.fillAfter = true
                    // A view holds one animation at a time, so this replaces whatever the pivot
                    // collector last started, and the later emission decides the visible
                    // transform.
                    arrow.startAnimation(anim)
                }
                .collectInLifecycle(owner, Lifecycle.State.STARTED)

            // Same steps as the heading collector, driven by PivotArrow values and
            // MatterAutoUpdater with a trailing 0f argument.
            PivotFlow(stateHolder.mapStateSnapshot)
                .distinctUntilChanged()
                .onEach { state ->
                    val pX = arrow.width / 2f
                    val pY = arrow.height / 2f
                    val anim = MatterAutoUpdater(
                        state.fromDegrees,
                        state.toDegrees,
                        pX,
                        pY,
                        0f,
                    )
                    anim.duration = 0L
                    anim.fillAfter = true
                    arrow.startAnimation(anim)
                }
                .collectInLifecycle(owner, Lifecycle.State.STARTED)
        } else {//untill : "OnFirstLayout"
            // Defers both collectors until the arrow first gets a layout, so its size is known.
            arrow.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first makes this a one-shot setup; otherwise every
                    // later layout change would add another pair of collectors.
                    v.removeOnLayoutChangeListener(this)

                    HeadingFlow(stateHolder.mapStateSnapshot)
                        .distinctUntilChanged()
                        .onEach { state ->
                            val pX = v.width / 2f
                            val pY = v.height / 2f
                            val anim = RotateAnimation(
                                state.fromDegrees,
                                state.toDegrees,
                                pX,
                                pY,
                            )
                            anim.duration = 0L
                            anim.fillAfter = true
                            v.startAnimation(anim)
                        }
                        .collectInLifecycle(owner, Lifecycle.State.STARTED)

                    PivotFlow(stateHolder.mapStateSnapshot)
                        .distinctUntilChanged()
                        .onEach { state ->
                            val pX = v.width / 2f
                            val pY = v.height / 2f
                            val anim = MatterAutoUpdater(
                                state.fromDegrees,
                                state.toDegrees,
                                pX,
                                pY,
                                0f,
                            )
                            anim.duration = 0L
                            anim.fillAfter = true
                            v.startAnimation(anim)
                        }
                        .collectInLifecycle(owner, Lifecycle.State.STARTED)
                }
            })
        }
    }

    /**
     * The view tree's lifecycle owner is looked up only after attaching; with none found, no state
     * is observed. This runs again on each attach.
     */
    override fun onAttachedToWindow() { //View.onAttachedToWindow()
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.let {
            setupObserveTask(it)
        }
    }
}
