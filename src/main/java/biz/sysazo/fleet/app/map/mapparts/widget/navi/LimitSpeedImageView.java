/*
 * Shows a speed limit sign. updateSpeedLimit reads the maximum speed from a route guidance list,
 * getSpeedLimitResId finds the matching drawable in the LimitSpeed table, and the view is either
 * shown with that drawable or hidden. setCallback ignores guidance items, so only updateSpeedLimit
 * changes what is shown.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import biz.sysazo.fleet.R;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

/**
 * 速度制限の表示クラス
 */
public class LimitSpeedImageView extends AppCompatImageView implements VisibilityTarget {

    private static final int DEFAULT_RES_ID = -1;

    /**
     * 速度制限
     */
    private enum LimitSpeed {

        /**
         * Each constant pairs a sign drawable with the exact speed it shows, so only these
         * thirteen speeds can be displayed.
         */
        LIMIT_SPEED_5(R.drawable.navi_parts_limit_speed_5, 5),
        LIMIT_SPEED_8(R.drawable.navi_parts_limit_speed_8, 8),
        LIMIT_SPEED_10(R.drawable.navi_parts_limit_speed_10, 10),
        LIMIT_SPEED_15(R.drawable.navi_parts_limit_speed_15, 15),
        LIMIT_SPEED_20(R.drawable.navi_parts_limit_speed_20, 20),
        LIMIT_SPEED_25(R.drawable.navi_parts_limit_speed_25, 25),
        LIMIT_SPEED_30(R.drawable.navi_parts_limit_speed_30, 30),
        LIMIT_SPEED_35(R.drawable.navi_parts_limit_speed_35, 35),
        LIMIT_SPEED_40(R.drawable.navi_parts_limit_speed_40, 40),
        LIMIT_SPEED_50(R.drawable.navi_parts_limit_speed_50, 50),
        LIMIT_SPEED_60(R.drawable.navi_parts_limit_speed_60, 60),
        LIMIT_SPEED_70(R.drawable.navi_parts_limit_speed_70, 70),
        LIMIT_SPEED_80(R.drawable.navi_parts_limit_speed_80, 80);

        public final int imageResId;
        public final int speed;

        LimitSpeed(int imageResId, int speed) {
            this.imageResId = imageResId;
            this.speed = speed;
        }
    }

    public LimitSpeedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Rejects -1 and anything above 80 before the scan, then returns the drawable of the constant
     * whose speed equals maxSpeed exactly; e.g. 45 or 0 match no constant and give the sentinel.
     */
    private int getSpeedLimitResId(int maxSpeed) {
        if (maxSpeed != -1 && maxSpeed <= 80) {
            for (LimitSpeed speed : LimitSpeed.values()) {
                if (speed.speed == maxSpeed) {
                    return speed.imageResId;
                }
            }
        }
        return DEFAULT_RES_ID;
    }

    /**
     * A null list or a speed without a sign hides the view; the previous image stays set but is
     * not shown.
     */
    public void updateSpeedLimit(RouteGuidanceList routeGuidanceList) {
        if (routeGuidanceList == null) {
            setVisibility(GONE);
            return;
        }

        int maxSpeed = routeGuidanceList.getMaxSpeed();
        int limitResId = getSpeedLimitResId(maxSpeed);
        if (limitResId != DEFAULT_RES_ID) {
            setImageResource(limitResId);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        // Nothing
    }
}
