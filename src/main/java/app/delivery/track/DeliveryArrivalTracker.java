/*
 * Tracks a courier's position against loaded delivery batches and their matters to detect
 * arrivals, departures and the end of a batch, and reports status changes through two listener
 * interfaces. Batches are added with addDeliveries or loadDeliveriesStrict. selectCurrentDelivery
 * then sets the (deliveryIndex, matterIndex) cursor, and onPositionUpdate runs the checks for each
 * position fix. In ORDER mode it tries a dwell check over the next matters, a departure check over
 * a window around the cursor, and a start-of-move check for the current matter. In RANDOM mode it
 * checks dwell and departure within the current batch, then a stay at the destination office.
 * Dwell timers and approach counters live on the PendingMatter and OfficeBatch objects, so they
 * carry over between fixes until they are reset or the batches are cleared.
 */
package app.delivery.track;

import android.content.Context;
import android.text.TextUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning.location.NTPositioningData;

import fleet.request.DiscardResultRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class DeliveryArrivalTracker {
    /**
     * Fallback origin used by getPreviousLocation when the first batch has no origin office;
     * setBaseLocationIfAbsent sets it and clearDeliveries clears it.
     */
    private NTGeoLocation baseLocation;
    TelvaNiaListener matterListener;
    DeliveryStatusListener deliveryListener;
    private Context context;
    /**
     * Holds AutoUpdateController.OfficeBatch objects in load order; the list is raw, so every read
     * casts.
     */
    private List deliveries = new ArrayList();
    /**
     * Cursor into deliveries and into that batch's items; -1 in either one makes onPositionUpdate
     * skip all checks.
     */
    private int deliveryIndex = -1;
    private int matterIndex = -1;
    /**
     * Radii compared with NTLocationUtil.getDistance results. defaultRadius backs the departure
     * and previous-stop tests, currentRadius backs the arrival and office tests, and setRadius
     * sets both.
     */
    private int defaultRadius = 100;
    private int currentRadius = 100;
    /**
     * Stay time in seconds, multiplied by 1000 to compare with millisecond timestamps; a matter's
     * judge stop time overrides it.
     */
    private int defaultStayTime = 30;
    /**
     * Status ids looked up in AppDataStore: startMatterId is handed to the listener on an arrival
     * and nextMatterId on a departure; when one is empty, the checks that need it return false.
     */
    private String startMatterId = null;
    private String nextMatterId = null;
    /**
     * Only the ORDER and RANDOM codes lead to checks in onPositionUpdate; selectCurrentDelivery
     * treats every code other than ORDER like selection by status.
     */
    private String deliveryMode = AutoUpdateController.AssignMode.ORDER.code;
    /**
     * Time of the last report from reportAutoUpdateIfDue; the starting value of 0 makes the first
     * position update send one.
     */
    private long lastAutoUpdateTime = 0;
    /**
     * requiredHitCount serves twice: it is how many matters checkDwellArrival visits and how many
     * net approach steps checkArrivalHit needs. scanCount is the window size of
     * checkEarlierMatterArrival.
     */
    private int requiredHitCount = 3;
    private int scanCount = 3;

    /**
     * Receives the status chosen by a check, together with the matter it concerns.
     */
    interface TelvaNiaListener {
        void onMatterChanged(TelvaNiaValue telvaNiaValue, MatterValue matterValue);
    }

    /**
     * Only notifyDeliveryFinish calls it here, passing DELIVERY_FINISH, the batch note and its
     * priority.
     */
    interface DeliveryStatusListener {
        void onDeliveryStatus(DeliveryValue.DeliveryStatus deliveryStatus, String str, int i);
    }

    DeliveryArrivalTracker(Context context) {
        this.context = context;
    }

    /**
     * Visits up to requiredHitCount matters from the cursor onward, crossing into later batches.
     * For each one with the default or secondary status it runs the dwell timer and the approach
     * counter. It returns true after notifying once a matter inside its radius has been stayed at
     * longer than its stay time; otherwise it returns whether the first visited matter is inside
     * its radius, and that alone stops onPositionUpdate's later checks. Example: with
     * requiredHitCount 3 and the cursor at item 4 of a 5-item batch, it visits item 4, then items
     * 0 and 1 of the next batch.
     */
    private boolean checkDwellArrival(NTGeoLocation currentPosition, AutoUpdateController.OfficeBatch deliveryBatch) {
        // Without a start status id there is nothing to report, so no matter is scanned.
        if (TextUtils.isEmpty(startMatterId)) {
            return false;
        }
        AppDataStore appDataStore = AppDataStore.getInstance();
        TelvaNiaValue defaultStatus = appDataStore.findDefaultTelvaNia();
        TelvaNiaValue arrivedStatus = appDataStore.getSecondaryTelvaNia();
        TelvaNiaValue startTelvaNia = AppDataStore.getInstance().getTelvaNiaOrDefault(startMatterId);
        int targetDistance;
        AutoUpdateController.OfficeBatch matterListInDelivery2 = deliveryBatch;
        boolean firstMatterArrived = false;
        int deliveryCount = 0;
        int matterCount = matterIndex;
        int currentDeliveryCount = 0;
        // currentDeliveryCount counts visited matters, including skipped ones, because continue
        // still runs the loop's increments.
        while (currentDeliveryCount < requiredHitCount) {
            int matterCountInList = matterListInDelivery2.items.size();
            for (; matterCount < matterCountInList && currentDeliveryCount < requiredHitCount; matterCount++, currentDeliveryCount++) {
                // The date gate applies to the whole batch, so every matter of a batch that is not
                // yet open is skipped but still counts toward the limit.
                if (!isDeliveryTimeOpen(matterListInDelivery2)) {
                    continue;
                }
                AutoUpdateController.PendingMatter currentMatter = (AutoUpdateController.PendingMatter) matterListInDelivery2.items.get(matterCount);
                if (currentMatter.matter.getTelvaNiaIdString().equals(defaultStatus.getId())
                            || (arrivedStatus != null && currentMatter.matter.getTelvaNiaIdString().equals(arrivedStatus.getId()))) {
                    NTGeoLocation matterLocation = getMatterLocation(currentMatter.matter);
                    targetDistance = NTLocationUtil.getDistance(matterLocation, currentPosition);
                    // A matter's judge distance, when set, replaces currentRadius; non-numeric
                    // text makes Integer.parseInt throw.
                    if (parseIntOrDefault(currentRadius, currentMatter.matter.getVisitValue().getJudgeDistance()) >= targetDistance) {
                        // Only the first visited matter being in range decides the fallback return
                        // value.
                        if (currentDeliveryCount == 0) {
                            firstMatterArrived = true;
                        }
                        // A lastAttempt of -1 marks a stopped timer: the first fix inside the
                        // radius starts it, and a later fix fires once the gap exceeds the stay
                        // time, for example more than 60000 ms for a judge stop time of "60".
                        if (currentMatter.lastAttempt == -1) {
                            currentMatter.lastAttempt = System.currentTimeMillis();
                        } else if ((System.currentTimeMillis() - currentMatter.lastAttempt) > (parseStayTimeOrDefault(defaultStayTime, currentMatter.matter.getVisitValue().getJudgeStoptime()) * 1000)) {
                            if (matterListener != null) {
                                matterListener.onMatterChanged(startTelvaNia, currentMatter.matter);
                            }
                            return true;
                        }
                    } else {
                        // Leaving the radius stops the timer, so the dwell starts over on the next
                        // entry.
                        currentMatter.resetLastAttempt();
                    }
                    // Once this matter has gathered enough approach steps, the scan stops here
                    // without looking at later matters.
                    if (checkArrivalHit(currentMatter, currentPosition)) {
                        return firstMatterArrived;
                    }
                }
            }
            // Moves on to the next batch while one exists and restarts at its first item; past the
            // last batch the scan ends early.
            if (deliveryIndex + deliveryCount + 1 < deliveries.size()) {
                deliveryCount++;
                matterListInDelivery2 = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryIndex + deliveryCount);
                matterCount = 0;
            } else {
                break;
            }
        }
        return firstMatterArrived;
    }

    /**
     * Scans scanCount matters, starting up to scanCount - 1 matters before the cursor. The first
     * START_WORK matter in an open batch whose distance from the position is at least its radius
     * is handed to the listener with the nextMatterId status. The radius falls back to
     * defaultRadius.
     */
    private boolean checkEarlierMatterArrival(NTGeoLocation yourLocation) {
        if (TextUtils.isEmpty(nextMatterId)) {
            return false;
        }
        int deliveryPos = deliveryIndex;
        AutoUpdateController.OfficeBatch deliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryPos);
        int matterPos = matterIndex;

        // Step back to the first matter of the scan window.
        for (int k = 1; k < scanCount; k++) {
            // Each step goes one item back in the batch, or to the last item of the previous batch
            // when at item 0; at the very first matter it stops, so the window then reaches past
            // the cursor. Example: scanCount 3, cursor at item 0 of batch 2 and batch 1 holding 4
            // items give the window (1,2), (1,3), (2,0).
            if (matterPos - 1 >= 0) {
                matterPos -= 1;
            } else if (deliveryPos > 0) {
                deliveryPos -= 1;
                deliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryPos);
                matterPos = deliveryOrder.items.size() - 1;
            } else {
                break;
            }
        }

        // Each step advances matterPos and rolls into the next batch at the end of the current
        // one, returning false past the last batch.
        for (int k = 0; k < scanCount; k++) {
            AutoUpdateController.OfficeBatch finalDeliveryOrder = deliveryOrder;
            int finalMatterPos = matterPos;
            
            if (isDeliveryTimeOpen(finalDeliveryOrder)) {
                MatterValue earlierMatter = ((AutoUpdateController.PendingMatter) finalDeliveryOrder.items.get(finalMatterPos)).matter;
                // Only matters whose stored status id resolves to START_WORK are candidates.
                if (AppDataStore.getInstance().getTelvaNiaOrDefault(String.valueOf(earlierMatter.getTelvaNiaId())).getStatusType() == TelvaNiaValue.TelvaNiaType.START_WORK) {
                	int distance = NTLocationUtil.getDistance(getMatterLocation(earlierMatter), yourLocation);
                    // Fires when the distance is at least the radius, that is when the position is
                    // on or outside the matter's circle.
                    if (parseIntOrDefault(defaultRadius, earlierMatter.getVisitValue().getJudgeDistance()) <= distance) {
                        if (matterListener != null) {
                            TelvaNiaValue nextTelvaNia = AppDataStore.getInstance().getTelvaNiaOrDefault(nextMatterId);
                            matterListener.onMatterChanged(nextTelvaNia, earlierMatter);
                        }
                        return true;
                    } 
                }
            }

            matterPos++;
            if (matterPos >= deliveryOrder.items.size()) {
                deliveryPos++;
                if (deliveryPos >= deliveries.size()) {
                    return false;
                }
                deliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryPos);
                matterPos = 0;
            }
        }

        return false;
    }

    /**
     * Scans the whole current batch in item order and reports the first default- or
     * secondary-status matter whose dwell in checkMatterArrival has run out, using the
     * startMatterId status. Matters with other statuses never touch their timers, and matters
     * after a firing one are not updated on that fix.
     */
    private boolean checkStatusMatched(NTGeoLocation yourLocation, AutoUpdateController.OfficeBatch deliveryOrder) {
        if (TextUtils.isEmpty(startMatterId)) {
            return false;
        }
        AppDataStore appDataStore = AppDataStore.getInstance();
        TelvaNiaValue defaultStatus = appDataStore.findDefaultTelvaNia();
        TelvaNiaValue arrivedStatus = appDataStore.getSecondaryTelvaNia();
        TelvaNiaValue startStatus = appDataStore.getTelvaNiaOrDefault(startMatterId);

        int size = deliveryOrder.items.size();
        for (int t = 0; t < size; t++) {
            AutoUpdateController.PendingMatter matter = (AutoUpdateController.PendingMatter) deliveryOrder.items.get(t);
            if ((matter.matter.getTelvaNiaIdString().equals(defaultStatus.getId())
            	|| (arrivedStatus != null && matter.matter.getTelvaNiaIdString().equals(arrivedStatus.getId())))
            	&& checkMatterArrival(matter, yourLocation)) {
                if (matterListener != null) {
                    matterListener.onMatterChanged(startStatus, matter.matter);
                }
                return true;
            }
        }
        return false;
    }

    // Counts how often the position moved closer to the matter, up to 6.
    boolean checkArrivalHit(AutoUpdateController.PendingMatter matter, NTGeoLocation yourLocation) {
        // The first fix only records the point the counting starts from.
        if (matter.location == null) {
            matter.location = new NTGeoLocation(yourLocation);
            return false;
        }
        boolean hit = false;
        // Fixes closer than 5 to the stored point change neither the counter nor the stored point,
        // so small drifts add up until a step of at least 5 is reached.
        if (5 <= NTLocationUtil.getDistance(yourLocation, matter.location)) {
            NTGeoLocation matterLocation = getMatterLocation(matter.matter);
            // A positive delta means this fix is nearer the matter than the stored point, and zero
            // leaves the count unchanged. Example: 120 away before and 100 away now gives a delta
            // of 20 and one increment.
            int delta = NTLocationUtil.getDistance(matter.location, matterLocation) - NTLocationUtil.getDistance(yourLocation, matterLocation);
            if (delta != 0) {
                if (delta > 0) {
                    if (matter.retryCount < 6) {
                        matter.retryCount++;
                    }
                } else if (matter.retryCount > 0) {
                    matter.retryCount--;
                }
            }
            matter.location = new NTGeoLocation(yourLocation);
        }
        // Increments stop at 6, so a requiredHitCount above 6 can't be reached by this method's
        // increments alone.
        if (requiredHitCount <= matter.retryCount) {
            hit = true;
        }
        return hit;
    }

    /**
     * Returns true only on a fix inside the radius after the timer has run longer than the stay
     * time. The timer is not reset on success, so later fixes inside the radius keep returning
     * true.
     */
    boolean checkMatterArrival(AutoUpdateController.PendingMatter matter, NTGeoLocation yourLocation) {
        NTGeoLocation matterLocation = getMatterLocation(matter.matter);
        int distanceToTarget = NTLocationUtil.getDistance(matterLocation, yourLocation);
        if (parseIntOrDefault(currentRadius, matter.matter.getVisitValue().getJudgeDistance()) >= distanceToTarget) {
            if (matter.lastAttempt == -1) {
                matter.lastAttempt = System.currentTimeMillis();
                return false;
            } else if ((System.currentTimeMillis() - matter.lastAttempt) > (parseStayTimeOrDefault(defaultStayTime, matter.matter.getVisitValue().getJudgeStoptime()) * 1000)) {
                return true;
            } else {
                return false;
            }
        } else {
            matter.resetLastAttempt();
            return false;
        }
    }

    /**
     * True when strictly more than half of the items still carry the default or secondary status.
     * Because of integer division, both 4 and 5 items need 3 matches, and an empty batch gives
     * false.
     */
    boolean hasMajorityMatter(AutoUpdateController.OfficeBatch deliveryOrder) {
        AppDataStore appDataStore = AppDataStore.getInstance();
        TelvaNiaValue defaultStatus = appDataStore.findDefaultTelvaNia();
        TelvaNiaValue arrivedStatus = appDataStore.getSecondaryTelvaNia();
        int matchedCount = 0;
        
        int size = deliveryOrder.items.size();
        for (int i = 0; i < size; i++) {
        	AutoUpdateController.PendingMatter matterInfo = (AutoUpdateController.PendingMatter) deliveryOrder.items.get(i);
            String telvaNiaId = matterInfo.matter.getTelvaNiaIdString();
            if (telvaNiaId.equals(defaultStatus.getId())
            		|| (arrivedStatus != null && telvaNiaId.equals(arrivedStatus.getId()))) {
            	matchedCount++;
            }
        }
        
        return matchedCount > (deliveryOrder.items.size() / 2);
    }

    /**
     * False while the current matter's dwell timer runs; otherwise true once the position is at
     * least the previous stop's radius away from that stop. matterIndex must be a valid item of
     * deliveryOrder.
     */
    boolean isCurrentAtRadius(AutoUpdateController.OfficeBatch deliveryOrder, NTGeoLocation yourLocation) {
        if (((AutoUpdateController.PendingMatter) deliveryOrder.items.get(matterIndex)).lastAttempt != -1) {
            return false;
        }
        int distance = NTLocationUtil.getDistance(getPreviousLocation(deliveryOrder), yourLocation);
        return getPreviousRadius(deliveryOrder) <= distance;
    }

    /**
     * Uses three times currentRadius and three times the stay time around the destination office,
     * so with the defaults the position must stay within 300 for more than 90000 ms. Without a
     * destination office location it never fires.
     */
    boolean checkOfficeDwell(AutoUpdateController.OfficeBatch deliveryOrder, NTGeoLocation yourLocation) {
        if (deliveryOrder.toOffice == null || !deliveryOrder.toOffice.hasLocation2()) {
            return false;
        } else if (currentRadius * 3 >= NTLocationUtil.getDistance(deliveryOrder.toOffice.getLocation2(), yourLocation)) {
            // A startedAt of -1 marks a stopped timer, the same way lastAttempt does on matters.
            if (deliveryOrder.startedAt == -1) {
            	deliveryOrder.startedAt = System.currentTimeMillis();
            	return false;
            } else if (System.currentTimeMillis() - deliveryOrder.startedAt > (defaultStayTime * 1000 * 3)) {
                return true;
            }
        } else {
            deliveryOrder.resetStartedAt();
        }
        return false;
    }

    /**
     * With the cursor at -1, later fixes skip all checks until batches are loaded again and
     * selectCurrentDelivery runs.
     */
    void clearDeliveries() {
        deliveries = new ArrayList();
        deliveryIndex = -1;
        matterIndex = -1;
        baseLocation = null;
    }

    /**
     * If no batch holds items, the cursor is left unchanged.
     */
    void selectCurrentDelivery() {
        if (hasActiveDelivery()) {
            if (AutoUpdateController.AssignMode.ORDER.code.equals(deliveryMode)) {
                selectOrderedDeliveryMatter();
            } else {
                selectDeliveryByStatus();
            }
        }
    }

    boolean hasActiveDelivery() {
        if (deliveries.size() > 0) {
            for (Object matter : deliveries) {
                if (((AutoUpdateController.OfficeBatch) matter).hasItems()) {
                	return true;
                }
            }
        }
        return false;
    }

    void setDeliveryListener(DeliveryStatusListener deliveryStatusListener) {
        deliveryListener = deliveryStatusListener;
    }

    /**
     * Scans backward from the last matter of the last batch. A START_MOVE matter, or a START_WORK
     * matter while nextMatterId is set, becomes current. After an OTHER or END_WORK matter, or a
     * START_WORK matter with no nextMatterId, the following matter becomes current. Any other
     * status keeps the scan going, and if nothing matches the cursor becomes (0, 0).
     */
    private void selectOrderedDeliveryMatter() {
        AppDataStore appDataStore = AppDataStore.getInstance();
        int selectedDeliveryIndex = -1;
        int selectedMatterIndex = -1;
        for (int i = deliveries.size() - 1; i >= 0; --i) {
            AutoUpdateController.OfficeBatch delivery = (AutoUpdateController.OfficeBatch) deliveries.get(i);
            if (delivery.hasItems()) {
                List matters = delivery.items;
                for (int j = matters.size() - 1; j >= 0; --j) {
                    TelvaNiaValue matter = appDataStore.getTelvaNiaOrDefault(String.valueOf(((AutoUpdateController.PendingMatter) matters.get(j)).matter
                            .getTelvaNiaId()));
                    TelvaNiaValue.TelvaNiaType statusType = matter.getStatusType();
                    if (statusType != TelvaNiaValue.TelvaNiaType.START_MOVE && 
                    		(statusType != TelvaNiaValue.TelvaNiaType.START_WORK || TextUtils.isEmpty(nextMatterId))) {
                        // Resume after the last finished matter.
                        if (statusType == TelvaNiaValue.TelvaNiaType.OTHER || statusType == TelvaNiaValue.TelvaNiaType.END_WORK
                                || (statusType == TelvaNiaValue.TelvaNiaType.START_WORK && TextUtils.isEmpty(nextMatterId))) {
                            selectedMatterIndex = j + 1;
                            // Past the batch's last item, the cursor rolls to item 0 of the next
                            // batch.
                            if (selectedMatterIndex < delivery.items.size()) {
                                selectedDeliveryIndex = i;
                                break;
                            }
                            selectedDeliveryIndex = i + 1;
                            selectedMatterIndex = 0;
                            break;
                        }
                    } else {
                        selectedDeliveryIndex = i;
                        selectedMatterIndex = j;
                        break;
                    }
                }
                if (selectedDeliveryIndex > -1) {
                    break;
                }
            }
        }
        matterIndex = selectedMatterIndex == -1 ? 0 : selectedMatterIndex;
        deliveryIndex = selectedDeliveryIndex != -1 ? selectedDeliveryIndex : 0;
        // When the matter found was the very last one, the selected batch index equals the list
        // size and all tracking is cleared. Example: two batches of 3 with batch 1 item 2 at
        // END_WORK give index 2, which is not below size 2.
        if (selectedDeliveryIndex >= deliveries.size()) {
            clearDeliveries();
        }
    }

    /**
     * Compares each batch's code with a DeliveryStatus ordinal written as a string. The first
     * DELIVERY_START batch wins at once; otherwise the first DELIVERY_INIT batch is kept. With
     * neither, deliveryIndex stays -1 and position checks are skipped.
     */
    private void selectDeliveryByStatus() {
        deliveryIndex = -1;
        for (int i = 0; i < deliveries.size(); i++) {
            AutoUpdateController.OfficeBatch delivery = (AutoUpdateController.OfficeBatch) deliveries.get(i);
            if (TextUtils.equals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()), delivery.code)) {
                matterIndex = 0;
                deliveryIndex = i;
                break;
            } else if (TextUtils.equals(String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_INIT.ordinal()), delivery.code)
                    && deliveryIndex == -1) {
                matterIndex = 0;
                deliveryIndex = i;
            }
        }
    }

    /**
     * Finds the stop before the current matter: the previous item, else the last item of the
     * previous batch, else the first batch's origin office location, else baseLocation.
     * getPreviousRadius follows the same order, with defaultRadius as its last fallback.
     */
    private NTGeoLocation getPreviousLocation(AutoUpdateController.OfficeBatch deliveryOrder) {
        if (matterIndex > 0) {
            return getMatterLocation(((AutoUpdateController.PendingMatter) deliveryOrder.items.get(matterIndex - 1)).matter);
        } else if (deliveryIndex > 0) {
            AutoUpdateController.OfficeBatch previousDeliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryIndex - 1);
            return getMatterLocation(((AutoUpdateController.PendingMatter) previousDeliveryOrder.items.get(previousDeliveryOrder.items.size() - 1)).matter);
        } else {
            return deliveryOrder.fromOffice != null ? deliveryOrder.fromOffice.getLocation2() : baseLocation;
        }
    }

    private int getPreviousRadius(AutoUpdateController.OfficeBatch deliveryOrder) {
        if (matterIndex > 0) {
            return parseIntOrDefault(defaultRadius, ((AutoUpdateController.PendingMatter) deliveryOrder.items.get(matterIndex - 1)).matter.getVisitValue().getJudgeDistance());
        } else if (deliveryIndex > 0) {
            AutoUpdateController.OfficeBatch previousDeliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryIndex - 1);
            return parseIntOrDefault(defaultRadius, ((AutoUpdateController.PendingMatter) previousDeliveryOrder.items.get(previousDeliveryOrder.items.size() - 1)).matter
                    .getVisitValue().getJudgeDistance());
        } else {
            return defaultRadius;
        }
    }

    boolean loadDeliveries(DeliveryValue.DeliveryCursor deliveryList) {
        return addDeliveries(deliveryList);
    }

    /**
     * Appends one OfficeBatch per DeliveryValue, without clearing earlier batches or moving the
     * cursor; it returns true in every case, including a null cursor.
     */
    boolean addDeliveries(DeliveryValue.DeliveryCursor deliveryList) {
        if (deliveryList == null) {
            return true;
        } else {
            Iterator loaded = deliveryList.iterator();
            while (loaded.hasNext()) {
                DeliveryValue deliveryValue = (DeliveryValue) loaded.next();
                AutoUpdateController.OfficeBatch deliveryOrder = new AutoUpdateController.OfficeBatch();
                OfficeValue fromOffice = deliveryValue.getOrvOffice();
                if (fromOffice != null) {
                    deliveryOrder.fromOffice = fromOffice;
                }

                List matter = deliveryValue.getMatterList();
                if (matter != null) {
                    for (Object object : matter) {
                    	MatterValue matterValue = (MatterValue) object;
                        deliveryOrder.items.add(new AutoUpdateController.PendingMatter(matterValue));
                    }
                }

                OfficeValue toOffice = deliveryValue.getDnvOffice();
                if (toOffice != null) {
                    deliveryOrder.toOffice = toOffice;
                }

                deliveryOrder.priority = deliveryValue.getDeliveryOrder();
                // A delivery with a matter list must carry at least one matter, because the note is
                // taken from the first.
                if (matter != null) {
                    deliveryOrder.note = ((MatterValue) matter.get(0)).getDeliveryDateString();
                }
                deliveryOrder.code = deliveryValue.getDeliveryStatus();
                deliveryOrder.date = deliveryValue.getDeliveryStartDate();
                deliveries.add(deliveryOrder);
            }
            return true;
        }
    }

    /**
     * Like addDeliveries, but a delivery with no matter list clears every batch, including those
     * loaded before this call, and returns false; otherwise it returns true once the iterator is
     * exhausted.
     */
    boolean loadDeliveriesStrict(DeliveryValue.DeliveryCursor deliveryList) {
        if (deliveryList == null) {
            return true;
        } else {
            Iterator loaded = deliveryList.iterator();
            DeliveryValue deliveryValue;
            do {
                if (!loaded.hasNext()) {
                    return true;
                }
                deliveryValue = (DeliveryValue) loaded.next();
                AutoUpdateController.OfficeBatch deliveryOrder = new AutoUpdateController.OfficeBatch();
                OfficeValue fromOffice = deliveryValue.getOrvOffice();
                if (fromOffice != null) {
                    deliveryOrder.fromOffice = fromOffice;
                }

                List matter = deliveryValue.getMatterList();
                if (matter == null) {
                    clearDeliveries();
                    return false;
                }
                
                for (Object object : matter) {
                	MatterValue matterValue = (MatterValue) object;
                    deliveryOrder.items.add(new AutoUpdateController.PendingMatter(matterValue));
                }

                OfficeValue toOffice = deliveryValue.getDnvOffice();
                if (toOffice != null) {
                    deliveryOrder.toOffice = toOffice;
                }

                deliveryOrder.priority = deliveryValue.getDeliveryOrder();
                deliveryOrder.note = deliveryValue.getMatterList().get(0).getDeliveryDateString();
                deliveryOrder.code = deliveryValue.getDeliveryStatus();
                deliveryOrder.date = deliveryValue.getDeliveryStartDate();
                deliveries.add(deliveryOrder);
            } while (deliveryValue != null);

            return true;
        }
    }

    /**
     * Prefers the visit location when the matter's visit value has one, otherwise the matter's own
     * location.
     */
    private NTGeoLocation getMatterLocation(MatterValue matter) {
        return matter.getVisitValue().hasVisitGeoLocation() ? matter.getVisitValue().getVisitGeoLocation() : matter.getLocation();
    }

    /**
     * A batch without a start date is always open; otherwise it opens once the current time is
     * strictly after that date.
     */
    private boolean isDeliveryTimeOpen(AutoUpdateController.OfficeBatch deliveryOrder) {
        return deliveryOrder.date == null || new Date().after(deliveryOrder.date);
    }

    void setRadius(int radius) {
        currentRadius = radius;
        defaultRadius = radius;
    }

    /**
     * A null batch means the current one, which needs a valid deliveryIndex.
     */
    void notifyDeliveryFinish(AutoUpdateController.OfficeBatch deliveryOrder) {
        if (deliveryListener != null) {
            if (deliveryOrder == null) {
            	deliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryIndex);
            }
            deliveryListener.onDeliveryStatus(DeliveryValue.DeliveryStatus.DELIVERY_FINISH, deliveryOrder.note, deliveryOrder.priority);
        }
    }

    /**
     * Keeps only the first position offered, until clearDeliveries or release resets it.
     */
    void setBaseLocationIfAbsent(NTGeoLocation yourLocation) {
        if (baseLocation == null) {
            baseLocation = yourLocation;
        }
    }

    void setMatterListener(TelvaNiaListener matterListener) {
        this.matterListener = matterListener;
    }

    void setRequiredHitCount(int requiredHitCount) {
        this.requiredHitCount = requiredHitCount;
    }

    void setStayTime(int stayTime) {
        defaultStayTime = stayTime;
    }

    void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    void setNextMatterId(String nextMatterId) {
        this.nextMatterId = nextMatterId;
    }

    void setStartMatterId(String startMatterId) {
        this.startMatterId = startMatterId;
    }

    /**
     * An empty or null value leaves the current mode in place.
     */
    void setDeliveryMode(String deliveryMode) {
        if (!TextUtils.isEmpty(deliveryMode)) {
            this.deliveryMode = deliveryMode;
        }
    }

    /**
     * The first item with the secondary status that lies farther from the position than its radius
     * gets the nextMatterId status. Without a listener nothing is reported and the method returns
     * false.
     */
    private boolean checkOtherMatterArrival(NTGeoLocation yourLocation, AutoUpdateController.OfficeBatch deliveryOrder) {
        if (TextUtils.isEmpty(nextMatterId)) {
            return false;
        } else {
            TelvaNiaValue nextTelvaNia = AppDataStore.getInstance().getSecondaryTelvaNia();
            if (nextTelvaNia == null) {
                return false;
            }
            List matters = deliveryOrder.items;
            for (int i = 0; i < matters.size(); i++) {
            	AutoUpdateController.PendingMatter matter = (AutoUpdateController.PendingMatter) matters.get(i);
                if (matter.matter.getTelvaNiaIdString().equals(nextTelvaNia.getId())) {
                    NTGeoLocation nextMatterLocation = getMatterLocation(matter.matter);
                    int distance = NTLocationUtil.getDistance(nextMatterLocation, yourLocation);
                    if (parseIntOrDefault(currentRadius, matter.matter.getVisitValue().getJudgeDistance()) < distance 
                    		&& matterListener != null) {
                        TelvaNiaValue nextStatus = AppDataStore.getInstance().getTelvaNiaOrDefault(nextMatterId);
                        matterListener.onMatterChanged(nextStatus, matter.matter);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The periodic report runs first, even when there is no cursor. The checks then run in a fixed
     * order, and the first one returning true ends handling of this fix.
     */
    void onPositionUpdate(NTPositioningData location) {
        reportAutoUpdateIfDue();
        if (matterIndex == -1 || deliveryIndex == -1) {
            return;
        }
        
        NTGeoLocation yourLocation = location.createLocation();
        AutoUpdateController.OfficeBatch deliveryOrder = (AutoUpdateController.OfficeBatch) deliveries.get(deliveryIndex);
        if (AutoUpdateController.AssignMode.ORDER.code.equals(deliveryMode)) {
            if (checkDwellArrival(yourLocation, deliveryOrder)) {
                return;
            }
            if (checkEarlierMatterArrival(yourLocation)) {
                return;
            }
            checkMatterStart(yourLocation, deliveryOrder);
            return;
        }
        if (AutoUpdateController.AssignMode.RANDOM.code.equals(deliveryMode)) {
            // In RANDOM mode, a batch whose start date is still ahead is not checked at all.
            if (!isDeliveryTimeOpen(deliveryOrder)) {
                return;
            }
            if (checkStatusMatched(yourLocation, deliveryOrder)) {
                return;
            }
            if (checkOtherMatterArrival(yourLocation, deliveryOrder)) {
                return;
            }
            checkReturnToOffice(yourLocation, deliveryOrder);
        }
    }

    /**
     * Applies only when the current matter's status type is INIT and a secondary status exists.
     * Once the position has left the previous stop and the batch is open, the secondary status
     * goes to the listener; the method returns true even without a listener.
     */
    private boolean checkMatterStart(NTGeoLocation yourLocation, AutoUpdateController.OfficeBatch deliveryOrder) {
        AppDataStore appDataStore = AppDataStore.getInstance();
        AutoUpdateController.PendingMatter currentMatterInfo = (AutoUpdateController.PendingMatter) deliveryOrder.items.get(matterIndex);
        TelvaNiaValue currentTelvaNia = appDataStore.getTelvaNiaOrDefault(String.valueOf(currentMatterInfo.matter.getTelvaNiaId()));
        TelvaNiaValue defaultStatus = appDataStore.getSecondaryTelvaNia();
        if (defaultStatus != null && 
        		currentTelvaNia.getStatusType() == TelvaNiaValue.TelvaNiaType.INIT) {
	        if (isCurrentAtRadius(deliveryOrder, yourLocation) 
	        		&& isDeliveryTimeOpen(deliveryOrder)) {
	            if (matterListener != null) {
	                matterListener.onMatterChanged(defaultStatus, ((AutoUpdateController.PendingMatter) deliveryOrder.items.get(matterIndex)).matter);
	            }
	        	return true;
	        }
        }
        
        return false;
    }

    /**
     * Skipped while most items still carry the default or secondary status; otherwise a long
     * enough stay near the destination office reports DELIVERY_FINISH. It always returns false.
     */
    private boolean checkReturnToOffice(NTGeoLocation currentPosition, AutoUpdateController.OfficeBatch deliveryOrder) {
        if (hasMajorityMatter(deliveryOrder)) {
            return false;
        }
        if (checkOfficeDwell(deliveryOrder, currentPosition)) {
            notifyDeliveryFinish(deliveryOrder);
        }
        return false;
    }

    void release() {
        clearDeliveries();
        baseLocation = null;
        context = null;
    }

    /**
     * Null or empty text gives the default; anything else goes through Integer.parseInt, so "150"
     * gives 150 and non-numeric text throws NumberFormatException.
     */
    private int parseIntOrDefault(int defaultValue, String value) {
        return value != null && !value.isEmpty() ? Integer.parseInt(value) : defaultValue;
    }

    private int parseStayTimeOrDefault(int defaultStayTime, String value) {
        return value != null && !value.isEmpty() ? Integer.parseInt(value) : defaultStayTime;
    }

    /**
     * Sends at most one report per 900000 ms (15 minutes) of position updates. The note is the
     * first batch's note, then deliveryIndex and matterIndex, each after an underscore, so it ends
     * in _1_2 for cursor (1, 2).
     */
    private void reportAutoUpdateIfDue() {
        if (Calendar.getInstance().getTimeInMillis() - lastAutoUpdateTime > 900000L) {
            String note;
            if (deliveries != null && deliveries.size() > 0) {
                note = ((AutoUpdateController.OfficeBatch) deliveries.get(0)).note + "_" + deliveryIndex + "_" + matterIndex;
            } else {
                note = "no_check_matter_status_auto_update";
            }
            new DiscardResultRequest(context,"running_autoupdate", note).execute();
            // The timestamp is taken after execute, so the next interval counts from here.
            lastAutoUpdateTime = Calendar.getInstance().getTimeInMillis();
        }
    }
}
