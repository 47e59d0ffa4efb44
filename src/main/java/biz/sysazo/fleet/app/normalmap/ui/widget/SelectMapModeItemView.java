/*
 * Compound view for one selectable map mode row. It inflates its layout into itself, fills the
 * image, title and optional message from styled XML attributes, and wraps a radio button. Tapping
 * anywhere on the row checks that button. Callers learn of the change through a listener set on
 * the button, so selection state lives in the button, not in the row.
 */
package biz.sysazo.fleet.app.normalmap.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.binding.SelectMapModeItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.ResourceIds;

final public class SelectMapModeItemView extends FrameLayout {

    private final SelectMapModeItemBinding binding;

    public SelectMapModeItemView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the next constructor replace defStyleAttr with 0; bit 2 is clear, so the
        // given attribute set is kept.
        this(context, attributeSet, 0, 4, null);
    }

    public SelectMapModeItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in defaultsMask picks a default: bit 2 turns the attribute set into null
        // and bit 4 turns defStyleAttr into 0. For example, mask 6 would pass null and 0.
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SelectMapModeItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ImageView image;
        TextView title;
        TextView message;
        Intrinsics.checkNotNullParameter(context, "context");
        SelectMapModeItemBinding viewBinding = SelectMapModeItemBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = viewBinding;
        // Resolves the attributes with no default style attribute or style resource. The indices
        // read below are positions in ResourceIds.attrSet157: 0 for the drawable, 1 for the
        // message and 2 for the title.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, ResourceIds.attrSet157, 0, 0);
        try {
            image = this.binding.modeImage;
            // An unset drawable attribute yields null, which leaves the image empty.
            image.setImageDrawable(attributes.getDrawable(0));
            title = this.binding.modeTitle;
            title.setText(attributes.getString(2));
            String modeMessage = attributes.getString(1);
            // Without a message attribute the message view is gone, so it takes
            // no space in the row.
            if (modeMessage != null) {
                message = this.binding.modeMessage;
                message.setText(modeMessage);
            } else {
                TextView hiddenMessage = this.binding.modeMessage;
                hiddenMessage.setVisibility(View.GONE);
            }
            // The listener sits on the binding root, so a tap on the image or the text also
            // selects this mode.
            View root = this.binding.getRoot();
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SelectMapModeItemView.onRootClicked(SelectMapModeItemView.this, v);
                }
            });
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup above throws.
            attributes.recycle();
        }
    }

    /**
     * Only ever checks the button, so tapping an already selected row changes nothing and fires no
     * listener.
     */
    private static final void onRootClicked(SelectMapModeItemView self, View it) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        self.setChecked(true);
    }

    /**
     * Goes through RadioButton.setChecked, so a listener set by setOnCheckedChangeListener also
     * fires on calls from code, whenever the state actually changes.
     */
    public final void setChecked(boolean isChecked) {
        RadioButton modeSelectRadioButton = this.binding.modeSelectRadioButton;
        modeSelectRadioButton.setChecked(isChecked);
    }

    /**
     * Replaces any earlier listener on the radio button; a null listener fails the parameter
     * check.
     */
    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        Intrinsics.checkNotNullParameter(onCheckedChangeListener, "onCheckedChangeListener");
        RadioButton modeSelectRadioButton = this.binding.modeSelectRadioButton;
        modeSelectRadioButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
