/*
 * Picks one of two images by guide point type: type 1 gets one drawable, every other type the
 * other.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * ゴールポイントの種類に応じた画像を表示するView
 *
 */
public class GoalPointImageView extends AppCompatImageView implements VisibilityTarget {

    public GoalPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        // The item and its guide point are dereferenced directly, so callers must pass a non-null
        // item.
        if (item.getGuidePoint().getGuidePointType() == 1) {
            setImageResource(2131231599);
        } else {
            setImageResource(2131231600);
        }
    }
}
