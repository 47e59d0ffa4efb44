/*
 * A vertical LinearLayout that inflates its callout layout into itself and exposes the callout
 * text through getText and setText, which read and write binding.calloutText.
 */
package app.ui.callout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import binding.PeltaRiaItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 말풍선 형태의 커스텀 뷰
 */
public final class CalloutView extends LinearLayout {

    private final PeltaRiaItemBinding binding;

    public CalloutView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Default-argument constructor: bit 2 of mask drops attrs to null and bit 4 drops
        // defStyleAttr to 0, so mask 6 calls the three-argument form with (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CalloutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates with this view as the parent, so the binding's views are placed inside this
        // callout.
        PeltaRiaItemBinding inflate = PeltaRiaItemBinding.inflate(LayoutInflater.from(context), this);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), this)");
        this.binding = inflate;
        // Starts out with wrap-content width and height.
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        setOrientation(LinearLayout.VERTICAL);
    }

    public final PeltaRiaItemBinding getBinding() { return binding; }

    public final CharSequence getText() {
        CharSequence text = binding.calloutText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.calloutText.text");
        return text;
    }

    public final void setText(CharSequence value) {
        Intrinsics.checkNotNullParameter(value, "value");
        binding.calloutText.setText(value);
    }
}
