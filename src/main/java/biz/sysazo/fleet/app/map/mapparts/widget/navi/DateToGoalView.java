/*
 * Shows the expected arrival time at the goal from a guidance item as hour and minute without a
 * leading zero. The result can go through an optional format pattern, and a default text is used
 * when no time is known. Both the pattern and the default come from styled attributes read once in
 * the constructor. When no item or no usable text is given, the current text stays.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;

import app.util2.DateFormatUtils;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

import java.util.Date;

/**
 * ゴールへの到着予想時刻を表示するWidget
 *
 */
public class DateToGoalView extends AppCompatTextView implements VisibilityTarget {

    private String defaultText;

    /**
     * A String.format pattern taken from the layout; it is expected to hold one %s for the time.
     */
    private String format;

    public DateToGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        // A null item, or an empty result with no default text, leaves the last shown time in
        // place.
        if (item == null) {
            return;
        }

        String text = formatTime(item.getForecastPassDateTime());
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!TextUtils.isEmpty(format)) {
            // With a format of "ETA %s", a time of 9:05 shows as "ETA 9:05".
            setText(String.format(format, text));
        } else {
            setText(text);
        }
    }

    /**
     * 時刻のフォーマット
     */
    private String formatTime(Date date) {
        if (date == null) {
            return defaultText;
        }

        String text = DateFormatUtils.formatDateOrNull("HH:mm", date);

        // Only the first zero is removed, so "09:05" becomes "9:05", while "10:30" and "00:15"
        // become "10:30" and "0:15".
        if (text.startsWith("0")) {
            text = text.replaceFirst("0", "");
        }

        return text;
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        // Index 12 is the default text and index 0 is the format within naviInfoAttrs. The array
        // is recycled once both are read.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = styledAttributes.getString(12);
        format = styledAttributes.getString(0);
        styledAttributes.recycle();
    }

}
