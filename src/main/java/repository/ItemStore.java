/*
 * Values are exposed in two styles. The getters return a Flow that callers collect to receive
 * ongoing updates. The other calls suspend and deliver one result through the Continuation, and
 * none of those takes an input except totalClickCount.
 */
package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ItemStore {
    Flow getBottomMenu();

    Flow getScheduleSetting();

    Flow getLocationEdit();

    Flow getMatterVisit();

    Flow getDrawingPermission();

    Flow getAddVisit();

    Flow getRoadRestriction();

    Flow getSelectedMenu();

    Object matterMenu(Continuation continuation);

    Object codeScanFormatSetting(Continuation continuation);

    Object lastDisplayedSoldaVoDate(Continuation continuation);

    Object soldaVoClickCount(Continuation continuation);

    Object dateChange(Continuation continuation);

    Object isCreateMatterEnabled(Continuation continuation);

    Object heartbeatInterval(Continuation continuation);

    Object isNaviRestricted(Continuation continuation);

    Object marketType(Continuation continuation);

    /**
     * This is the only suspending call here that takes an argument besides the continuation, an
     * int.
     */
    Object totalClickCount(int index, Continuation continuation);

    Object isHidePastSchedule(Continuation continuation);
}
