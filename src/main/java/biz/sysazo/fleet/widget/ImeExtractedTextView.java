/*
 * Reports the back key that closes the soft keyboard through OnImeClosedListener, without changing
 * how the key is handled.
 */
package biz.sysazo.fleet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells its listener when the user closes the soft keyboard with the back key.
 */
public class ImeExtractedTextView extends AppCompatEditText {

    public interface OnImeClosedListener {
        void onImeClosed();
    }

    /**
     * Optional; with none set, the back key is only passed on.
     */
    private OnImeClosedListener onImeClosedListener;

    public ImeExtractedTextView(Context context) {
        super(context);
    }

    public ImeExtractedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeExtractedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnImeClosedListener(OnImeClosedListener listener) {
        this.onImeClosedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method does. Checking ACTION_UP makes it fire
        // once per press instead of also on the down event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onImeClosedListener != null) {
            onImeClosedListener.onImeClosed();
        }
        // Always passes the key on, so the keyboard still closes and the parent's return value is
        // kept.
        return super.onKeyPreIme(keyCode, event);
    }
}
