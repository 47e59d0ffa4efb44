/*
 * Shows up to three traffic-condition icons stacked in a vertical LinearLayout during route
 * guidance. The constructor reads an array resource named by the view's styled attribute into a
 * table of drawable IDs, then creates the three ImageViews. setCallback later takes a
 * GuidanceItem, reads three traffic status codes from its guide point, maps each code through the
 * table and sets the result as that icon's background. A code the table cannot map leaves that
 * icon's current background in place.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysazo.components.routesearch.guidance.NTGpInfo;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 経路ガイド中の交通情報を表示するViewクラス.
 */
public class TrafficInfoView extends LinearLayout implements VisibilityTarget {

    /**
     * Positions within trafficStatusResIds, so the referenced array resource must list its
     * drawables in this order: clear, none, jam, traffic, ignore, unknown.
     */
    private static final int RES_CLEAR = 0;
    private static final int RES_NON = 1;
    private static final int RES_JAM = 2;
    private static final int RES_TRAFFIC = 3;
    private static final int RES_IGNORE = 4;
    private static final int RES_UNKNOWN = 5;
    /**
     * Marker returned when no drawable matches; applyTrafficStatus skips setting a background for
     * it.
     */
    private static final int DRAWABLE_ERROR = -1;

    private ImageView[] trafficIcons = new ImageView[3];

    private int[] trafficStatusResIds;

    public TrafficInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.trafficInfoViewAttrs);

        // Index 0 is the first attribute of ResourceIds.trafficInfoViewAttrs; the default 0 means
        // the attribute is absent, which setTrafficStatusnResIds treats as no table.
        setTrafficStatusnResIds(a.getResourceId(0, 0));

        a.recycle();

        // 各交通情報の表示Viewを生成.
        for (int index = 0; index < trafficIcons.length; index++) {
            trafficIcons[index] = new ImageView(getContext());
            LayoutParams params = createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            // Inserting each icon at position 0 reverses the on-screen order: after the loop the
            // children are [icon 2, icon 1, icon 0], so trafficIcons[0] sits at the bottom.
            addView(trafficIcons[index], 0, params);
        }
    }

    private LayoutParams createLayoutParams(int width, int height) {
        return new LayoutParams(width, height);
    }

    /** 交通状況に対応するリソースIDを返す. */
    private int getResIdForStatus(int trafficStatus) {
        if (trafficStatusResIds == null || trafficStatusResIds.length == 0) {
            return DRAWABLE_ERROR;
        }
        // Status codes 0 to 4 map to the same index, and 15 maps to the unknown slot at index 5;
        // for example status 2 returns the jam drawable, while 7 returns DRAWABLE_ERROR.
        switch (trafficStatus) {
            case 0:
                return trafficStatusResIds[RES_CLEAR];
            case 1:
                return trafficStatusResIds[RES_NON];
            case 2:
                return trafficStatusResIds[RES_JAM];
            case 3:
                return trafficStatusResIds[RES_TRAFFIC];
            case 4:
                return trafficStatusResIds[RES_IGNORE];
            case 15:
                return trafficStatusResIds[RES_UNKNOWN];
            default:
                return DRAWABLE_ERROR;
        }
    }

    private void applyTrafficStatus(GuidanceItem item, ImageView[] views) {
        if (views == null) {
            return;
        }

        // With no guidance item, every icon is reset to the status-0 drawable.
        if (item == null) {
            for (ImageView v : views) {
                v.setBackgroundResource(getResIdForStatus(0));
            }
            return;
        }

        if (views.length < 3) {
            for (ImageView v : views) {
                v.setBackgroundResource(getResIdForStatus(0));
            }
            return;
        }

        // Statuses 0, 1 and 2 of the guide point feed views 0, 1 and 2 respectively.
        NTGpInfo.NTTrafficInfo trafficInfo = item.getGuidePoint().getTrafficInfo();

        int res0 = getResIdForStatus(trafficInfo.getTrafficStatus(0));
        if (res0 != DRAWABLE_ERROR) {
            views[0].setBackgroundResource(res0);
        }

        int res1 = getResIdForStatus(trafficInfo.getTrafficStatus(1));
        if (res1 != DRAWABLE_ERROR) {
            views[1].setBackgroundResource(res1);
        }

        int res2 = getResIdForStatus(trafficInfo.getTrafficStatus(2));
        if (res2 != DRAWABLE_ERROR) {
            views[2].setBackgroundResource(res2);
        }
    }

    private void setTrafficStatusnResIds(int arrayResId) {
        // Zero or negative means no array was given; trafficStatusResIds then stays null and every
        // lookup yields DRAWABLE_ERROR.
        if (arrayResId <= 0) {
            return;
        }

        TypedArray typedArray = getResources().obtainTypedArray(arrayResId);

        trafficStatusResIds = new int[typedArray.length()];

        for (int i = 0; i < typedArray.length(); i++) {
            // Entries that are not resources are stored as 0.
            trafficStatusResIds[i] = typedArray.getResourceId(i, 0);
        }

        typedArray.recycle();
    }

    @Override
    public void setCallback(GuidanceItem item) {
        // A null item is ignored here, so the icons keep whatever they last showed.
        if (item == null) {
            return;
        }

        for (int index = 0; index < trafficIcons.length - 1; index++) {
            // 各交通情報の表示.
            applyTrafficStatus(item, trafficIcons);
        }
    }
}
