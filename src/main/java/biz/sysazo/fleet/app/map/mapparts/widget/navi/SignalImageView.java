/*
 * Shows a signal icon taken from styled attributes; isSignalVisible decides for each guide point
 * and setCallback applies the result.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.ExtendedGuidePoint;
import guidance.GuidanceItem;

/**
 * 信号機の表示クラス
 */
public class SignalImageView extends AppCompatImageView implements VisibilityTarget {

    /**
     * Drawable from attribute index 0 of signalAttrs; when it is absent, setCallback does nothing.
     */
    private Drawable signalDrawable;

    public SignalImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SignalImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.signalAttrs);
        signalDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    /**
     * Hidden for guide point types 3, 4 and 8, for points without a signal, and for points with
     * toll gate info even when they have a signal.
     */
    private boolean isSignalVisible(GuidanceItem guidanceItem) {
        ExtendedGuidePoint extendedGuidePoint = guidanceItem.getGuidePoint();
        int guidePointType = extendedGuidePoint.getGuidePointType();
        if (guidePointType == 3
                || guidePointType == 4
                || guidePointType == 8
                || !extendedGuidePoint.hasSignal() || extendedGuidePoint.getTollGateInfo() != null) {

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        // A null item or a missing drawable leaves the view as it was, including its visibility.
        if (guidanceItem != null && signalDrawable != null) {
            setImageDrawable(signalDrawable);
            if (isSignalVisible(guidanceItem)) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
