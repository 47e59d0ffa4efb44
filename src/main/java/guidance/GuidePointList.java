/*
 * Holds the guide point items of one guidance result together with a snapshot of navigation
 * progress indices, and refreshes both on demand. The constructor and updateGuideInfo pull the
 * indices from the navigation through refresh. updateGuideInfo then marks items before the next
 * point as passed and fills distances and pass times for the rest. On the first update after
 * guidance starts, it also reloads traffic, regulation, SAPA and max-speed data into each guide
 * point. Index lookups are delegated to the guidance result.
 */
package guidance;

import android.graphics.Bitmap;

import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;

import app.route.RouteGuidance;
import logging.Logger;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 案内ポイントのリスト。
 */
abstract class GuidePointList {

    private static final String logTag = Logger.getTag(GuidePointList.class);

    /**
     * 問い合わせの対象となっているナビゲーション。
     */
    final NavigationGuidance navigation;

    /**
     * 案内結果。
     */
    final NTNvGuidanceResult guidanceResult;

    /**
     * 案内ポイントのリスト。
     */
    final List guidePoints;

    /**
     * 現在検索しているコースのインデックス。
     */
    int currentSectionIndex;

    /**
     * 次の案内ポイントの算出に使用されたインデックスを格納。
     */
    int nextGuidePointIndex;

    /**
     * 次のターゲット案内ポイントの算出に使用されたインデックスを格納。
     */
    int nextTargetGuidePointIndex;

    /**
     * 次の表示案内ポイントの算出に使用されたインデックスを格納。
     */
    int nextShowGuidePointIndex;

    /**
     * 次の立ち寄り地案内の算出に使用されたインデックスを格納。
     */
    int nextViaGuidePointIndex;

    /**
     * Scenic ID copied from the navigation on each refresh and shown only in toString.
     */
    int scenicId;

    /**
     * 現在の音声ガイド。
     */
    String currentNaturalGuideText;

    /**
     * 現在のフロアインデックス。
     */
    int currentFloorIndex;

    /**
     * 現在の規制速度。
     */
    int maxSpeed;

    /**
     * コンストラクタ。
     *
     * @param navigation     ナビゲーション
     * @param guidanceResult 案内結果
     * @param guidePoints    案内ポイント
     */
    GuidePointList(NavigationGuidance navigation, NTNvGuidanceResult guidanceResult,
                   List guidePoints) {
        this.navigation = navigation;
        this.guidanceResult = guidanceResult;
        this.guidePoints = guidePoints;
        // The constructor fills only the indices; item distances, pass times and passed flags stay
        // at their defaults until updateGuideInfo runs.
        refresh();
    }

    private void refresh() {
        currentSectionIndex = navigation.getSubRouteIndex();
        nextGuidePointIndex = navigation.getNextGpIndex();
        nextTargetGuidePointIndex = navigation.getTargetGpIndex();
        // The show index is read from getPreviousGpInfo and the via index from getPreviousGpTime;
        // indexOf(SHOW) and getNextViaGuidePointIndex return these values as read.
        nextShowGuidePointIndex = navigation.getPreviousGpInfo();
        nextViaGuidePointIndex = navigation.getPreviousGpTime();
        currentNaturalGuideText = navigation.getRouteGuidanceText();
        scenicId = navigation.getScenicId();
        currentFloorIndex = navigation.getFloorIndex();
        maxSpeed = navigation.getMaxSpeed();
    }

    /**
     * 案内ポイントをアップデート。
     *
     * @param updateAll 全てアップデートするかどうか
     */
    private void updateGuidePoints(boolean updateAll) {
        int length = guidePoints.size();
        for (int i = 0; i < length; i++) {
            final GuidanceItem guidePoint = (GuidanceItem) guidePoints.get(i);
            // Items before the next guide point count as passed; e.g. with nextGuidePointIndex 3,
            // items 0 to 2 are marked passed with zero distance and time.
            if (i < nextGuidePointIndex) {
                guidePoint.setPassed(true);
                guidePoint.setDistanceFromCurrentLocation(0);
                guidePoint.setForecastPassTime(0);
            } else {
                guidePoint.setPassed(false);
                // Items at or beyond the next point get live distance and transit time from the
                // navigation for their own index.
                guidePoint.setDistanceFromCurrentLocation(navigation.getDistanceFromNextGp(i));
                guidePoint.setForecastPassTime(navigation.getTransitTimeTo(i));
            }
            // The extra per-point data is reloaded only on a full update, so between full updates
            // it keeps the values last loaded.
            if (updateAll) {
                guidePoint.getGuidePoint().setTrafficInfo(guidanceResult.getTrafficInfo(i));
                guidePoint.getGuidePoint().setTrafficRegulationInfo(
                    guidanceResult.getTrafficRegulationInfo(i));
                guidePoint.getGuidePoint().setSAPAInfo(guidanceResult.getSAPAInfo(i));
                // setMaxSpeedList needs a non-null list from the guidance result, since it calls
                // size() on it.
                guidePoint.getGuidePoint().setMaxSpeedList(guidanceResult.getMaxSpeedInfo(i));
            }
        }
    }

    /**
     * 案内ポイントの最後のインデックスをゲット。
     *
     * @return 案内ポイントの最後のインデックス
     */
    public int getLastIndex() {
        // An empty list gives -1.
        return getGuidePointCount() - 1;
    }

    /**
     * 案内画像IDに対応する画像をビットマップで返す。
     *
     * @return 画像(IDが-1の場合はnull)
     */
    public Bitmap getBitmap(int guideImageId) {
        // -1 is the no-image value returned by GuidePoint.getGuideImageId, so that case skips the
        // navigation lookup.
        return (guideImageId == -1) ? null : navigation.getMediaImage(guideImageId);
    }

    /**
     * 案内ポイントの数を返す。
     *
     * @return 案内ポイントの数
     */
    public final int getGuidePointCount() {
        return guidePoints.size();
    }

    /**
     * インデックス位置の案内ポイントを返す。
     *
     * @param index インデックス
     * @return インデックス位置の案内ポイント
     */
    public GuidanceItem getGuidePoint(int index) {
        // A negative index, such as -1 from indexOfAt, returns null; an index at or past the size
        // throws from List.get.
        return (index >= 0) ? (GuidanceItem) guidePoints.get(index) : null;
    }

    final int normalIndexOf(int index) {
        // Each of these three helpers asks the guidance result for the next point of its kind
        // after the given index.
        return guidanceResult.getNextGpIndex(index);
    }

    final int showIndexOf(int index) {
        return guidanceResult.getNextShowGpIndex(index);
    }

    final int targetIndexOf(int index) {
        return guidanceResult.getNextTargetGpIndex(index);
    }

    /**
     * 次の案内ポイントを返す。
     *
     * @param index 種別
     * @return 次の案内ポイント
     */
    public GuidanceItem getNextGuidePoint(int index) {
        // Whatever findIndexBefore returns is passed on; a negative result gives null.
        return getGuidePoint(findIndexBefore(index));
    }

    /**
     * 指定種別の案内ポイントのインデックスを返す。
     *
     * @param type 調べる種別
     * @return 種別の案内ポイントのインデックス
     */
    public final int findIndexBefore(int type) {
        // The search starts one before the next guide point, so a matching point at
        // nextGuidePointIndex itself can be found.
        return guidanceResult.getNextTypeGpIndex(nextGuidePointIndex - 1, type);
    }

    /**
     * 次の立ち寄り地案内ポイントのインデックスを返す。
     *
     * @return 次の立ち寄り地案内ポイントのインデックス
     */
    public int getNextViaGuidePointIndex() {
        return nextViaGuidePointIndex;
    }

    /**
     * 同じ案内結果を持っているかチェックするメソッド。
     */
    public boolean isSameGuidanceResult(RouteGuidance routeGuidance,
                                        NTRouteSummary.RouteSearchIdentifier RouteSearchIdentifier) {
        try {
            // Compares by reference, so this is true only for the very same result object. A
            // missing route guidance throws NullPointerException, which is caught, logged and
            // reported as false.
            return guidanceResult == routeGuidance.getRouteGuidance(RouteSearchIdentifier)
                .getGuidanceResult();
        } catch (NullPointerException e) {
            Logger.warnWithThrowable(
                logTag, "LibraGuidanceRoute doesn't have GuidanceResult!!", e);
            return false;
        }
    }

    /**
     * @return トレース用の文字列情報
     */
    @Override
    public String toString() {
        // An anonymous LinkedHashMap keeps insertion order for the trace text.
        return new LinkedHashMap() {
            {
                put("CurrentSectionIndex", currentSectionIndex);
                put("NextGuidePointIndex", nextGuidePointIndex);
                put("NextTargetGuidePointIndex", nextTargetGuidePointIndex);
                put("NextShowGuidePointIndex", nextShowGuidePointIndex);
                put("NextViaGuidePointIndex", nextViaGuidePointIndex);
                put("ScenicId", scenicId);
                put("MaxSpeed", maxSpeed);
                put("CurrentNaturalGuideText", currentNaturalGuideText);
                put("CurrentFloorIndex", currentFloorIndex);
                put("GuidePointCount", getGuidePointCount());
            }
        }.toString();
    }

    public void updateGuideInfo(RouteGuidance routeGuidance) {
        // The started flag is cleared at once, so only the first update after it was set performs
        // the full reload.
        boolean updateAll = routeGuidance.isGuidanceStarted();
        if (updateAll) {
            Logger.debug(logTag, "checkAndUpdatePositionGuideViewListInfo");
            routeGuidance.setGuidanceStarted(false);
        }
        // refresh must run before updateGuidePoints, because the loop splits passed from upcoming
        // items by the newly read nextGuidePointIndex.
        refresh();
        updateGuidePoints(updateAll);
    }
}
