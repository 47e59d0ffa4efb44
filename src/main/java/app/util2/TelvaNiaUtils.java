/*
 * Tells whether a matter's status, looked up in AppDataStore by the matter's TelvaNia ID string,
 * has the given status type; a null matter, type, store or status gives false.
 */
package app.util2;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;

public abstract class TelvaNiaUtils {

    /**
     * 指定された帳票の状態が指定の状態種別と同じかを判定する.
     *
     * @param matter     対象帳票情報
     * @param statusType 判定する状態
     * @return true:指定の状態種別, false:指定の状態種別ではない
     */
    public static boolean isMatterInStatus(MatterValue matter, TelvaNiaValue.TelvaNiaType statusType) {
        if (null == matter || null == statusType) {
            return false;
        }
        // A missing data store counts as no match instead of raising an error.
        final AppDataStore dataStore = AppDataStore.getInstance();
        if (null == dataStore) {
            return false;
        }
        final TelvaNiaValue status = dataStore.getTelvaNiaOrDefault(matter.getTelvaNiaIdString());
        if (null == status) {
            return false;
        }
        return (status.getStatusType() == statusType);
    }
}
