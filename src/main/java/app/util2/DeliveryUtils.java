/*
 * Compares a locally held delivery's primary matters with a worker-side item list by matter ID,
 * and picks a current position for a worker. hasDifferentSize is the shared first check: both
 * comparison methods return true as soon as the counts differ, so their loops only run on lists of
 * equal length. getCurrentLocation reads the latest stored location from LocationStore and falls
 * back to the delivery's office location.
 */
package app.util2;

import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public abstract class DeliveryUtils {

    /**
     * 現在地をもつロケーションを取得する。
     *
     * @param workerStatus 作業者ステータス情報
     * @param delivery     配送業務情報
     * @return ロケーション情報、null = なし
     */
    public static NTGeoLocation getCurrentLocation(WorkerStatusValue workerStatus, DeliveryValue delivery) {
        // The latest stored location is read before the checks, so it is fetched even when the
        // worker status later rules it out.
        final LocationInfoValue locationInfo = LocationStore.getInstance().getLatest();
        // Null when there is no delivery or the delivery has no office, so the method itself can
        // return null.
        final NTGeoLocation orvLocation = (null == delivery || null == delivery.getOrvOffice())
                ? null : delivery.getOrvOffice().getLocation();
        final NTGeoLocation currentLocation;
        // An inactive worker, a missing worker status, or a missing or location-less latest record
        // all lead to the office fallback.
        if (null != workerStatus && !workerStatus.isInactive() && null != locationInfo
                && null != locationInfo.getLocation()) {
            // 最新の位置情報があればそれを使い、なければ事業所の位置を使う
            currentLocation = locationInfo.getLocation();
        } else {
            currentLocation = orvLocation;
        }
        return currentLocation;

    }

    /**
     * Returns true when the counts differ or when some local matter ID has no equal ID among the
     * worker items. Order is ignored, so local A,B against worker B,A gives false; repeats are not
     * counted, so local A,A against worker A,B also gives false.
     */
    public static boolean hasMatterNotInWorkers(DeliveryValue localDelivery, List<DeliveryItemValue> workersItems) {
        if (hasDifferentSize(localDelivery, workersItems)) {
            return true;
        }
        boolean isHasNotInWorkers = false;
        List<MatterValue> matters = localDelivery.getPrimaryMatters();
        String localMatterId;
        String workersMatterId;
        int workersSize = workersItems.size();
        int workersIndex;
        for (int i = 0; i < matters.size(); i++) {
            localMatterId = matters.get(i).getMatterIdString();
            for (workersIndex = 0; workersIndex < workersSize; workersIndex++) {
                workersMatterId = workersItems.get(workersIndex).getMatterId();
                if (localMatterId.equals(workersMatterId)) {
                    break;
                }
            }
            // The inner loop ends at workersSize only when no break happened, meaning no worker
            // item matched this matter.
            if (workersIndex >= workersSize) {
                // 1件でもworkerになければ、true
                return true;
            }
        }
        return isHasNotInWorkers;
    }

    /**
     * Compares position by position after the size check, so local A,B against worker B,A gives
     * true because index 0 differs.
     */
    public static boolean hasMatterOrderChanged(DeliveryValue localDelivery, List<DeliveryItemValue> workersItems) {
        if (hasDifferentSize(localDelivery, workersItems)) {
            return true;
        }

        boolean isOrderChanged = false;
        List<MatterValue> matters = localDelivery.getPrimaryMatters();
        String localMatterId;
        String workersMatterId;
        for (int i = 0; i < matters.size(); i++) {
            localMatterId = matters.get(i).getMatterIdString();
            workersMatterId = workersItems.get(i).getMatterId();
            if (!localMatterId.equals(workersMatterId)) {
                return true;
            }
        }
        return isOrderChanged;
    }

    public static boolean hasDifferentSize(DeliveryValue localDelivery, List<DeliveryItemValue> workersItems) {
        List<MatterValue> matters = localDelivery.getPrimaryMatters();
        int matterSize = matters.size();
        int workerSize = workersItems.size();
        return matterSize != workerSize;
    }
}
