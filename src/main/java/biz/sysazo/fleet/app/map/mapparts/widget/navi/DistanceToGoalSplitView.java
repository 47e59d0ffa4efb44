package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.DistanceFormatter;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * ゴールまでの距離を単位分割して表示するWidget
 *
 */
public class DistanceToGoalSplitView extends LinearLayout implements VisibilityTarget {

    private String defaultText;

    public DistanceToGoalSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistanceToGoalSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Two text views are added in order. Child 0 gets the first part from splitText and child
        // 1 gets the second, and setCallback relies on this order.
        setOrientation(HORIZONTAL);

        TypedArray parentStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.distanceSplitAttrs);
        // Font padding stays included when attribute 1 is unset. The same setting applies to both
        // parts.
        boolean includeFontPad = parentStyledAttributes.getBoolean(1, true);

        TextView textView01 = new TextView(context);
        addView(textView01, createLayoutParams());
        textView01.setSingleLine(true);
        textView01.setIncludeFontPadding(includeFontPad);
        textView01.setGravity(Gravity.CENTER_VERTICAL);

        // Attribute 0 sets the first part's appearance. 0 means absent and keeps the TextView
        // defaults.
        int primaryTextAppearance = parentStyledAttributes.getResourceId(0, 0);
        if (primaryTextAppearance > 0) {
            TextAppearanceSpan appearance01 = new TextAppearanceSpan(context, primaryTextAppearance);
            // TextAppearanceSpan reports the size already resolved to pixels, hence
            // COMPLEX_UNIT_PX.
            textView01.setTextSize(TypedValue.COMPLEX_UNIT_PX, appearance01.getTextSize());
            textView01.setTextColor(appearance01.getTextColor());

            String fontFamily = appearance01.getFamily();
            // Without a family, only the style is applied to the default typeface.
            if (fontFamily != null) {
                textView01.setTypeface(Typeface.create(fontFamily, appearance01.getTextStyle()));
            } else {
                textView01.setTypeface(null, appearance01.getTextStyle());
            }
        }

        TextView textView02 = new TextView(context);
        addView(textView02, createLayoutParams());
        textView02.setSingleLine(true);
        textView02.setIncludeFontPadding(includeFontPad);
        textView02.setGravity(Gravity.CENTER_VERTICAL);

        // The second part falls back to the first part's appearance when attribute 2 is missing.
        int secondaryTextAppearance = parentStyledAttributes.getResourceId(2, primaryTextAppearance);
        if (secondaryTextAppearance > 0) {
            TextAppearanceSpan appearance02 = new TextAppearanceSpan(context, secondaryTextAppearance);
            textView02.setTextSize(TypedValue.COMPLEX_UNIT_PX, appearance02.getTextSize());
            textView02.setTextColor(appearance02.getTextColor());

            String fontFamily = appearance02.getFamily();
            if (fontFamily != null) {
                textView02.setTypeface(Typeface.create(fontFamily, appearance02.getTextStyle()));
            } else {
                textView02.setTypeface(null, appearance02.getTextStyle());
            }
        }
        parentStyledAttributes.recycle();

        TypedArray childStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        // The fallback text comes from index 12 of the shared naviInfoAttrs set, like the other
        // guidance widgets.
        defaultText = childStyledAttributes.getString(12);
        childStyledAttributes.recycle();
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        // Each part wraps its width and fills the height, so centre-vertical gravity lines up both
        // texts.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return layoutParams;
    }

    private String[] splitText(int distance) {

        // A negative distance shows defaultText in the first part and leaves the second part
        // empty.
        if (distance < 0) {
            return new String[]{defaultText, ""};
        }

        return DistanceFormatter.splitDistance(distance);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setCallback(GuidanceItem item) {

        if (item == null) {
            return;
        }

        // Expects splitText to return at least two entries.
        String[] text = splitText(item.getDistanceFromCurrentLocation());

        TextView textView01 = (TextView) getChildAt(0);
        textView01.setText(text[0]);
        TextView textView02 = (TextView) getChildAt(1);
        textView02.setText(text[1]);
    }
}
