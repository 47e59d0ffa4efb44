/*
 * Shows the speed-limit sign and the ETC sign image during navigation. bind stores the map parts
 * view and fills the two sign fields through ButterKnife. updateSigns then refreshes both signs
 * from a route guidance list: the speed-limit view reads the list itself, and the ETC view gets a
 * bitmap plus its guidance point.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.EtcSignImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.LimitSpeedImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.mappart.MapPartsView;
import guidance.ExtendedGuidePoint;
import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

/**
 * 案内画面のETC標識画像と制限速度標識のLayout.
 */
public class NaviPartsExtendedLayout extends LinearLayout {
    private NavigationMapPartsView mapState;

    @InjectView(R.id.navi_parts_limit_speed_image)
    LimitSpeedImageView mLimitSpeedImageView;
    @InjectView(R.id.navi_parts_etc_sign_image)
    EtcSignImageView mEtcSignImageView;

    public NaviPartsExtendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    /**
     * Viewのバインド.
     * 
     * @param mapPartsView 地図パーツView
     */
    public void bind(NavigationMapPartsView mapPartsView) {
        this.mapState = mapPartsView;
        // The views are searched for under mapPartsView rather than this layout, so the sign ids
        // must sit in that hierarchy. updateSigns dereferences both fields, so it needs bind
        // first.
        ButterKnife.inject(this, mapPartsView);
    }

    /**
     * 案内標識をフィードする.
     * 
     * @param list 案内リスト
     */
    public void updateSigns(RouteGuidanceList list) {
        updateLimitSpeedImage(list);
        updateEtcImage(list);
    }

    /**
     * 制限速度表示を更新する.
     * 
     * @param list 案内リスト
     */
    private void updateLimitSpeedImage(RouteGuidanceList list) {
        mLimitSpeedImageView.updateSpeedLimit(list);
    }

    /**
     * ETC標識画像を更新する.
     * 
     * @param guideList 経路案内情報
     */
    private void updateEtcImage(final RouteGuidanceList guideList) {
        // The next point is requested with the code 65539. When there is none, the ETC view keeps
        // its previous bitmap and callback.
        final GuidanceItem nextEtcPoint = guideList
                .getNextGuidePoint(65539);
        if (nextEtcPoint == null) {
            return;
        }
        ExtendedGuidePoint guidePoint = nextEtcPoint.getGuidePoint();
        // The bitmap is resolved through the list by the point's ETC sign image id and set before
        // the callback is passed on.
        Bitmap imageBitmap = guideList.getBitmap(guidePoint.getEtcSignImageId());
        mEtcSignImageView.setBitmap(imageBitmap);
        mEtcSignImageView.setCallback(nextEtcPoint);
    }

}
