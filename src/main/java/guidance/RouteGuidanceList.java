/*
 * Public view over the guide point list of the current route. It filters items, returns the
 * progress index for a display mode and, from a given index, the next index of that mode through
 * the guidance result. NORMAL, SHOW and TARGET map to the next, show and target indices last read
 * by refresh, so results are only as fresh as the last update.
 */
package guidance;

import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 現在の経路の案内ポイントのリスト。
 */
public final class RouteGuidanceList extends GuidePointList {

    private static final String logTag = Logger.getTag(RouteGuidanceList.class);

    /**
     * コンストラクタ。
     *
     * @param navigation     ナビゲーション
     * @param guidanceResult 案内結果
     * @param guidePoints    案内ポイント
     */
    RouteGuidanceList(NavigationGuidance navigation, NTNvGuidanceResult guidanceResult,
                      List guidePoints) {
        super(navigation, guidanceResult, guidePoints);
    }

    public List filter(Filter filter) {
        final List<GuidanceItem> newList = new ArrayList<>();
        // Unchecked cast: every element must be a GuidanceItem, or the loop throws
        // ClassCastException.
        for (final GuidanceItem guideInfo : (List<GuidanceItem>) guidePoints) {
            if (filter.accept(guideInfo)) {
                newList.add(guideInfo);
            }
        }
        // The returned list is an unmodifiable snapshot of matches, but the items are shared and
        // later updates still change their contents.
        return Collections.unmodifiableList(newList);
    }

    /**
     * @return 対象のコースの規制速度
     */
    public int getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * カレント位置よりも直前にあたる案内結果を返します。 DisplayModeに応じた種別を対象とします。
     *
     * @param mode 対象種別
     * @return 該当する案内ポイント
     */
    public GuidanceItem getGuidePointByMode(DisplayMode mode) {
        // A negative index from indexOf gives null through getGuidePoint.
        return getGuidePoint(indexOf(mode));
    }

    /**
     * カレント位置よりも直前にあたる案内ポイントのインデックスを返します。
     *
     * @param mode 対象種別
     * @return 該当する案内ポイントのインデックス
     */
    public int indexOf(DisplayMode mode) {
        // Any mode other than TARGET or SHOW, which here means NORMAL, uses the next guide point
        // index.
        switch (mode) {
            case TARGET:
                return nextTargetGuidePointIndex;
            case SHOW:
                return nextShowGuidePointIndex;
            default:
                return nextGuidePointIndex;
        }
    }

    /**
     * 指定したインデックスを基準に、種別に応じた案内ポイントのインデックスを返します。
     *
     * @param mode 対象種別
     * @param at   基準とするインデックス
     * @return 該当する案内ポイントのインデックス(基準が負の場合は-1)
     */
    public int indexOfAt(DisplayMode mode, int at) {
        // A negative base index is answered at once with -1, without querying the guidance result.
        if (at < 0) {
            return -1;
        }
        switch (mode) {
            case TARGET:
                return targetIndexOf(at);
            case SHOW:
                return showIndexOf(at);
            default:
                return normalIndexOf(at);
        }
    }

    /**
     * 案内ポイントをフィルタリングするインターフェース。
     */
    public interface Filter {
        boolean accept(GuidanceItem guideInfo);
    }

    /**
     * 案内ポイントの種別
     */
    public enum DisplayMode {

        /**
         * 通常の案内ポイント。
         */
        NORMAL,

        /**
         * 表示案内ポイント。
         */
        SHOW,

        /**
         * ターゲット案内ポイント。
         */
        TARGET
    }

    /**
     * Alias of getGuidePoint: null for a negative index, an exception past the end.
     */
    public GuidanceItem get(int index) {
        return getGuidePoint(index);
    }

    /**
     * Alias of getGuidePointByMode, using the index last refreshed for that mode.
     */
    public GuidanceItem getFirst(DisplayMode mode) {
        return getGuidePointByMode(mode);
    }
}
