/*
 * Shows the forecast minutes to the next guide point, formatted with a unit format from
 * attributes, or a default text once the point is passed or no forecast exists.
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
 * 次回案内までの残り時間の表示クラス
 */
public class MinuteTimeToNextPointView extends AppCompatTextView implements VisibilityTarget {

    private String defaultText;
    private String unitFormat;

    public MinuteTimeToNextPointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    private String getTimeText(GuidanceItem guidanceItem) {
        // The forecast is narrowed to int; a negative value or a passed point falls back to
        // defaultText.
        int forecastPassTime = (int) guidanceItem.getForecastPassTime();
        if (!guidanceItem.isPassed() && forecastPassTime >= 0) {
            return DistanceFormatter.formatMinutes(forecastPassTime, unitFormat);
        }
        return defaultText;
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.guideTextAttrs);
        // Attribute index 12 gives the default text, which can be null; the unit format from index
        // 7 becomes an empty string when absent.
        defaultText = typedArray.getString(12);
        unitFormat = typedArray.getString(7);
        if (unitFormat == null) {
            unitFormat = "";
        }
        typedArray.recycle();
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        if (guidanceItem != null) {
            String timeText = getTimeText(guidanceItem);
            // A null or empty text keeps the previous text on screen instead of blanking it.
            if (!TextUtils.isEmpty(timeText)) {
                setText(timeText);
            }
        }
    }
}
