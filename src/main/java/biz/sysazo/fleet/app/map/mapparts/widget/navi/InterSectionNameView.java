/*
 * Shows the intersection name of the next guide point, or a default text when the name is empty.
 * Unlike the other name widgets, it has no format pattern. A null item, or an empty result, leaves
 * the current text.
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
 * 交差点名を表示するWidget
 *
 */
public class InterSectionNameView extends AppCompatTextView implements VisibilityTarget {

    private String defaultText;

    public InterSectionNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        if (item == null) {
            return;
        }

        String text = resolveName(item);
        // Reached only when both the name and the default text are empty; the previous name stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        setText(text);
    }

    private String resolveName(GuidanceItem item) {
        String name = item.getGuidePoint().getIntersectionName().getName();

        // Null and "" both fall back to the default text read from index 12.
        return (TextUtils.isEmpty(name)) ? defaultText : name;
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = styledAttributes.getString(12);
        styledAttributes.recycle();
    }
}
