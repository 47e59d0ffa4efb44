/*
 * Compound view for one map layer switch row. It inflates its layout into itself, fills the image,
 * title and optional message from styled XML attributes, and wraps a check box. A tap on the row
 * only ever checks the box. Unchecking takes a tap on the box itself or a setChecked(false) call.
 * Callers follow the state through the listener they set on the check box.
 */
package biz.sysazo.fleet.app.normalmap.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.LayerSwitchItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.res.ResourceIds;

final public class SwitchShowingMapLayerView extends FrameLayout {

    private final LayerSwitchItemBinding binding;

    public SwitchShowingMapLayerView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the next constructor use 0 for defStyleAttr while keeping the given
        // attribute set, since bit 2 is clear.
        this(context, attributeSet, 0, 4, null);
    }

    public SwitchShowingMapLayerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of defaultsMask swaps the attribute set for null and bit 4 swaps defStyleAttr for
        // 0; mask 4, for example, gives the given set and 0.
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SwitchShowingMapLayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ImageView image;
        TextView title;
        TextView message;
        Intrinsics.checkNotNullParameter(context, "context");
        LayerSwitchItemBinding viewBinding = LayerSwitchItemBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = viewBinding;
        // Reads the attributes with no default style attribute or style resource. The indices read
        // below are positions in ResourceIds.attrSet177: 0 for the drawable, 1 for the message and
        // 2 for the title.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, ResourceIds.attrSet177, 0, 0);
        try {
            image = this.binding.layerImage;
            // When the drawable attribute is unset, getDrawable returns null and the image stays
            // empty.
            image.setImageDrawable(attributes.getDrawable(0));
            title = this.binding.layerTitleText;
            title.setText(attributes.getString(2));
            String layerMessage = attributes.getString(1);
            // Without a message attribute the message view is gone, so it takes
            // no space in the row.
            if (layerMessage != null) {
                message = this.binding.layerMessageText;
                message.setText(layerMessage);
            } else {
                TextView hiddenMessage = this.binding.layerMessageText;
                hiddenMessage.setVisibility(View.GONE);
            }
            // The listener is set on the binding root, so taps on the icon or texts reach it as
            // well.
            View root = this.binding.getRoot();
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SwitchShowingMapLayerView.onRootClicked(SwitchShowingMapLayerView.this, v);
                }
            });
        } finally {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            attributes.recycle();
        }
    }

    /**
     * Always passes true, so a row tap can switch a layer on but never off.
     */
    private static final void onRootClicked(SwitchShowingMapLayerView self, View it) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        self.setChecked(true);
    }

    /**
     * CheckBox.setChecked notifies the listener from setOnCheckedChangeListener whenever the state
     * changes, including on calls from code.
     */
    public final void setChecked(boolean isChecked) {
        CheckBox layerEnabledCheckbox = this.binding.layerEnabledCheckbox;
        layerEnabledCheckbox.setChecked(isChecked);
    }

    /**
     * Each call replaces the check box's previous listener; a null argument fails the parameter
     * check.
     */
    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        Intrinsics.checkNotNullParameter(onCheckedChangeListener, "onCheckedChangeListener");
        CheckBox layerEnabledCheckbox = this.binding.layerEnabledCheckbox;
        layerEnabledCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
