package guidance;

import com.sysazo.libra.core.LibraContext;

import app.guidance.BaseGuidanceState;
import app.guidance.GuidanceStateType;
import app.route.RouteGuidance;

/**
 * ナビゲーションしていない通常状態.<br>
 * A started guided navigation moves to GuideRoad, a started follow-road navigation to FollowRoad.
 */
public class NormalState extends BaseGuidanceState {

    /**
     * コンストラクタ.
     * @param manager コンテキスト
     */
    public NormalState(LibraContext manager) {
        super(GuidanceStateType.Normal, manager);
    }

    @Override
    public void onStartFollowRoad(RouteGuidance route) {
        super.onStartFollowRoad(route);
        changeState(GuidanceStateType.FollowRoad);
    }

    @Override
    public void onStartGuideRoad(RouteGuidance route) {
        super.onStartGuideRoad(route);
        changeState(GuidanceStateType.GuideRoad);
    }
}
