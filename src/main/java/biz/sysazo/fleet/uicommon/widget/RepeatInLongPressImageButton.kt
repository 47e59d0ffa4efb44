/*
 * An ImageButton that, while held, calls callOnClick once at once and then every repeatIntervalMs,
 * which comes from a styled attribute and defaults to 1000 ms. ACTION_DOWN starts a coroutine in
 * the view tree's lifecycle scope and stores it in repeatJob; ACTION_UP, ACTION_CANCEL and
 * disabling the button cancel it.
 */
package biz.sysazo.fleet.uicommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageButton
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ArrowViewStyleables

/**
 * ボタンが長押しされたら一定間隔でクリック処理されるImageButton
 */
class RepeatInLongPressImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {

    private val repeatIntervalMs: Long

    init {
        context.theme.obtainStyledAttributes(attrs, ArrowViewStyleables.repeatButton, 0, 0).apply {
            try {
                repeatIntervalMs = getInt(ArrowViewStyleables.repeatButtonInterval, 1000).toLong()
            } finally {
                // Recycling in finally returns the TypedArray to the pool even if reading the
                // attribute throws.
                recycle()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A disabled button still consumes the press but produces no click.
                if (!isEnabled) return true
                synchronized(this) {
                    isPressed = true
                    repeatJob?.cancel()
                    // If the view has no lifecycle owner, the safe calls yield null and no
                    // repeating happens.
                    repeatJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        while (true) {
                            // The first click fires immediately, so a quick tap gives one click;
                            // holding 2.5 s at 1000 ms gives clicks at 0, 1000 and 2000 ms.
                            callOnClick()
                            delay(repeatIntervalMs)
                        }
                    }
                }
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                synchronized(this) {
                    isPressed = false
                    repeatJob?.cancel()
                    repeatJob = null
                }
                true
            }
            else -> {
                // Moves go to the base class, so sliding off the button does not cancel repeatJob;
                // only UP or CANCEL does.
                super.onTouchEvent(event)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling mid-hold stops the repeat at once, without waiting for the finger to lift.
        if (!enabled) {
            repeatJob?.cancel()
            repeatJob = null
        }
    }

    private var repeatJob: Job? = null
}
