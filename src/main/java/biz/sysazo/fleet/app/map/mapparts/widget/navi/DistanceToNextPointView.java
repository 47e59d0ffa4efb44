/*
 * Shows the distance to the next guide point as text. It measures either from the current location
 * or from the previous guide point, and formats in kilometres or in a short form. The mode, format
 * pattern, default text and abbreviation flag all come from styled attributes read once in the
 * constructor. A null item or empty result leaves the current text.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.format.DistanceFormatter;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 次の案内ポイントまでの距離を表示するWidget
 *
 */
public final class DistanceToNextPointView extends AppCompatTextView implements VisibilityTarget {

    /**
     * Ordinals are used as attribute values, so the order of these constants must match the
     * integer values given in layouts.
     */
    public enum DistanceMode {
        CurrentToPoint,
        PointToPoint
    }

    /**
     * True selects kilometre formatting, false the short form.
     */
    private boolean abbreviated = false;

    private String defaultText;

    private String format;

    private DistanceMode mode = DistanceMode.CurrentToPoint;

    public DistanceToNextPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        if (item == null) {
            return;
        }

        String text = formatDistance(item);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!TextUtils.isEmpty(format)) {
            setText(String.format(format, text));
        } else {
            setText(text);
        }
    }

    /**
     * 距離のフォーマット
     */
    private String formatDistance(GuidanceItem item) {
        int distance;

        // PointToPoint uses the guide point's distance from the previous point. CurrentToPoint
        // uses the item's distance from the current location.
        if (mode == DistanceMode.PointToPoint) {
            distance = item.getGuidePoint().getDistanceFromPrev();
        } else {
            distance = item.getDistanceFromCurrentLocation();
        }

        // A negative distance means unknown and shows the default text instead.
        if (distance < 0) {
            return defaultText;
        }

        if (abbreviated) {
            // The false argument is passed to both formatters alike.
            return DistanceFormatter.formatDistanceKm(distance, false);
        } else {
            return DistanceFormatter.formatDistanceShort(distance, false);
        }

    }
    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.naviInfoAttrs);
        defaultText = styledAttributes.getString(12);
        format = styledAttributes.getString(3);
        abbreviated = styledAttributes.getBoolean(1, false);
        // Index 4 holds the mode as an int and defaults to CurrentToPoint; it is turned into a
        // constant by ordinal.
        int index = styledAttributes.getInt(
                4,
                DistanceMode.CurrentToPoint.ordinal());
        mode = DistanceMode.values()[index];
        styledAttributes.recycle();
    }
}
