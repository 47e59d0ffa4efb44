/*
 * Shows the remaining distance to the goal in two side-by-side text views, so the two parts
 * returned by DistanceFormatter.splitDistance can have their own text appearance. The constructor
 * builds both children, styles them from attributes, and reads a default text. setCallback then
 * fills child 0 and child 1 from each guidance item. A negative distance shows the default text
 * with an empty second part.
 */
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

    /**
     * Shown in the primary text when the distance is negative.
     */
    private String defaultText;

    public DistanceToGoalSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistanceToGoalSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        TypedArray parentStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.distanceSplitAttrs);
        // Index 1 of distanceSplitAttrs; font padding stays on unless the layout turns it off. The
        // same value applies to both children.
        boolean includeFontPad = parentStyledAttributes.getBoolean(1, true);

        TextView primaryText = new TextView(context);
        // Children are added in a fixed order: primary at index 0, secondary at index 1.
        // setCallback finds them by these positions.
        addView(primaryText, createLayoutParams());
        primaryText.setSingleLine(true);
        primaryText.setIncludeFontPadding(includeFontPad);
        primaryText.setGravity(Gravity.CENTER_VERTICAL);

        // Index 0 is the primary text appearance; 0 means none, and the view's defaults are kept.
        int primaryTextAppearance = parentStyledAttributes.getResourceId(0, 0);
        if (primaryTextAppearance > 0) {
            TextAppearanceSpan primaryAppearance = new TextAppearanceSpan(context, primaryTextAppearance);
            // Only size, colour and typeface are copied from the span, and the size is applied in
            // pixels because the span already holds it in pixels.
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryAppearance.getTextSize());
            primaryText.setTextColor(primaryAppearance.getTextColor());

            String fontFamily = primaryAppearance.getFamily();
            if (fontFamily != null) {
                primaryText.setTypeface(Typeface.create(fontFamily, primaryAppearance.getTextStyle()));
            } else {
                // With no font family named, only the style, such as bold, is applied to the
                // default typeface.
                primaryText.setTypeface(null, primaryAppearance.getTextStyle());
            }
        }

        TextView secondaryText = new TextView(context);
        addView(secondaryText, createLayoutParams());
        secondaryText.setSingleLine(true);
        secondaryText.setIncludeFontPadding(includeFontPad);
        secondaryText.setGravity(Gravity.CENTER_VERTICAL);

        // Index 2 is the secondary appearance, falling back to the primary one, so a single
        // appearance styles both parts when no second one is given.
        int secondaryTextAppearance = parentStyledAttributes.getResourceId(2, primaryTextAppearance);
        if (secondaryTextAppearance > 0) {
            TextAppearanceSpan secondaryAppearance = new TextAppearanceSpan(context, secondaryTextAppearance);
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryAppearance.getTextSize());
            secondaryText.setTextColor(secondaryAppearance.getTextColor());

            String fontFamily = secondaryAppearance.getFamily();
            if (fontFamily != null) {
                secondaryText.setTypeface(Typeface.create(fontFamily, secondaryAppearance.getTextStyle()));
            } else {
                secondaryText.setTypeface(null, secondaryAppearance.getTextStyle());
            }
        }
        // The first typed array is recycled before the second one is obtained from naviInfoAttrs.
        parentStyledAttributes.recycle();

        TypedArray childStyledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = childStyledAttributes.getString(12);
        childStyledAttributes.recycle();
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        // Full parent height lets the centre-vertical gravity of both children line up on one
        // shared height, while each width wraps its own text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return layoutParams;
    }

    private String[] splitText(int distance) {

        // A negative distance means unknown; the default text goes in the primary part and the
        // secondary part is blanked.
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

        // A null item leaves both parts unchanged.
        if (item == null) {
            return;
        }

        String[] text = splitText(item.getDistanceFromCurrentLocation());

        TextView primaryText = (TextView) getChildAt(0);
        primaryText.setText(text[0]);
        TextView secondaryText = (TextView) getChildAt(1);
        secondaryText.setText(text[1]);
    }
}
