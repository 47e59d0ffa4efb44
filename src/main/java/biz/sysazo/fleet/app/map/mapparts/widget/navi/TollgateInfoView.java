/*
 * Shows toll gate text for the current guide point: types 2, 3 and 5 show the fee followed by
 * entry 1 of a string array from attributes, type 1 shows entry 0, and other types show nothing.
 * The view is hidden whenever the resulting text is null or empty.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysazo.components.routesearch.guidance.NTGpInfo;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 高速料金所通過情報の表示クラス
 */
public class TollgateInfoView extends AppCompatTextView implements VisibilityTarget {

    /**
     * readAttributes replaces this with attribute index 12, which can be null.
     */
    private String defaultText = "";
    private int[] tollGateResIds;

    public TollgateInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    /**
     * Null toll gate info or a missing string array falls back to defaultText; e.g. type 2 with
     * fee 800 gives 800 followed by string entry 1.
     */
    private String getTollGateText(NTGpInfo.NTTollGateInfo tollGateInfo) {
        if (tollGateInfo == null || tollGateResIds == null) {
            return defaultText;
        }
        String text;
        switch (tollGateInfo.getTollGateType()) {
            case 2:
            case 3:
            case 5:
                text = tollGateInfo.getFee() + getResources().getString(tollGateResIds[1]);
                break;
            case 1:
                text = getResources().getString(tollGateResIds[0]);
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.guideTextAttrs);
        defaultText = typedArray.getString(12);
        // Attribute index 11 names the string array; a value of 0 or less leaves tollGateResIds
        // null.
        int tollgateResId = typedArray.getResourceId(11, -1);
        if (tollgateResId > 0) {
            TypedArray resourceIdsTypedArray = getResources().obtainTypedArray(tollgateResId);
            tollGateResIds = new int[resourceIdsTypedArray.length()];
            for (int i = 0; i < resourceIdsTypedArray.length(); i++) {
                tollGateResIds[i] = resourceIdsTypedArray.getResourceId(i, 0);
            }
            resourceIdsTypedArray.recycle();
        }
        typedArray.recycle();
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        // A null item also uses defaultText, so the view shows it or hides when it is empty.
        String timeText = defaultText;
        if (guidanceItem != null) {
            timeText = getTollGateText(guidanceItem.getGuidePoint().getTollGateInfo());
        }
        if (TextUtils.isEmpty(timeText)) {
            setVisibility(View.GONE);
        } else {
            setText(timeText);
            setVisibility(View.VISIBLE);
        }
    }
}
