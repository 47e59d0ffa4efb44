/*
 * Shows the name of the goal spot from a guidance item. An empty name is replaced by a default
 * text, and the result can go through an optional format pattern. Both come from styled attributes
 * read once in the constructor.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * ゴールポイントの名前を表示するWidget
 *
 */
public class GoalPointNameView extends AppCompatTextView implements VisibilityTarget {

    private String defaultText;

    private String format;

    public GoalPointNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        // A null item, or an empty name with no default text, leaves the previous name on screen.
        if (item == null) {
            return;
        }

        String text = resolveName(item.getSpotName());
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!TextUtils.isEmpty(format)) {
            // With a format of "To %s" and a spot name of "Depot", this shows "To Depot".
            setText(String.format(format, text));
        } else {
            setText(text);
        }
    }

    private String resolveName(String name) {
        // Both null and "" count as empty here.
        return (TextUtils.isEmpty(name)) ? defaultText : name;
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = styledAttributes.getString(12);
        // Index 6 of naviInfoAttrs holds the format, and index 12 the shared default text.
        format = styledAttributes.getString(6);
        styledAttributes.recycle();
    }
}
