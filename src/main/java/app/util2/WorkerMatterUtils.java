/*
 * Answers schedule questions from the shared AppDataStore and ScheduleStore: which workers are
 * working, which delivery and template belong to today, and which matters come next. Today's
 * delivery is found through getTodayDateKey, which uses the stored alert's date or the offset
 * clock from DateFormatUtils. The matter searches walk that delivery's list backward, looking for
 * the latest status change.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import app.solsania.state.OperationState;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.TemplateValue;
import biz.sysazo.fleet.value.VisitValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class WorkerMatterUtils {
    public static String formatScheduleTime(Context context, String timeText) {
        // Empty text shows the resource default; otherwise HH:mm:ss is cut to HH:mm, e.g. 08:30:15
        // gives 08:30. Text that does not parse gives an empty string.
        return TextUtils.isEmpty(timeText) ? context.getString(R.string.schedule_list_item_time_default) : DateFormatUtils.formatDateOrBlank(DateFormatUtils.parseDate(timeText, "HH:mm:ss"), "HH:mm");
    }

    /**
     * Returns the id of the first non-working worker who is neither ended nor on break (the form
     * AppDataStore.getWorkerStatus takes), or an empty string
     * when there is none.
     */
    public static String getFirstAvailableWorkerName() {
        Iterator it = getNonWorkingWorkers().iterator();
        while (it.hasNext()) {
            WorkerStatusValue workerStatusValue = (WorkerStatusValue) it.next();
            if (!workerStatusValue.isOutside() && !workerStatusValue.isOnBreak()) {
                return workerStatusValue.getId();
            }
        }
        return "";
    }

    public static String getFirstWorkerName() {
        // Needs at least one working worker; with none, get(0) throws.
        return ((WorkerStatusValue) getWorkingWorkers().get(0)).getId();
    }

    public static ArrayList getWorkingWorkers() {
        List<WorkerStatusValue> workerStatusList = AppDataStore.getInstance().getWorkerStatusList();
        ArrayList arrayList = new ArrayList();
        for (WorkerStatusValue workerStatusValue : workerStatusList) {
            if (workerStatusValue.isWorking()) {
                arrayList.add(workerStatusValue);
            }
        }
        // Returns a fresh list in store order, so callers may change it without touching the
        // store's list.
        return new ArrayList(arrayList);
    }

    public static int indexOfCurrentWorker(List list) {
        WorkerStatusValue currentWorker = AppDataStore.getInstance().getCurrentWorker();
        // A missing or non-working current worker gives 0, which is the same result as a match at
        // the first position or no match at all.
        if (currentWorker == null || !currentWorker.isWorking()) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            // Workers are matched by name, not by identity.
            if (TextUtils.equals(((WorkerStatusValue) list.get(i)).getName(), currentWorker.getName())) {
                return i;
            }
        }
        return 0;
    }

    public static MatterValue getLastMatter() {
        DeliveryValue delivery = getDelivery(null);
        if (delivery == null) {
            return null;
        }
        List<MatterValue> matterList = delivery.getMatterList();
        // Assumes today's delivery has at least one matter.
        return matterList.get(matterList.size() - 1);
    }

    public static DeliveryValue getDelivery(String dateKey) {
        if (dateKey == null) {
            // Null means today, as given by getTodayDateKey.
            dateKey = getTodayDateKey();
        }
        DeliveryValue.DeliveryCursor loadDelivery = ScheduleStore.getInstance().loadDelivery(dateKey);
        if (loadDelivery == null) {
            return null;
        }
        // Null when the store has nothing for that key; otherwise the cursor's current delivery is
        // returned.
        return loadDelivery.peek();
    }

    public static OperationState getWorkStatus() {
        AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
        // A flagged alert takes precedence over any worker state.
        if (solsaNiaValue != null && solsaNiaValue.isFlagged()) {
            return OperationState.START;
        }
        WorkerStatusValue currentWorker = AppDataStore.getInstance().getCurrentWorker();
        // No current worker, a blank name or an ended worker all give END; any other current
        // worker gives PAUSE.
        return (currentWorker == null || currentWorker.getName().isEmpty()) ? OperationState.END : currentWorker.isOutside() ? OperationState.END : OperationState.PAUSE;
    }

    /**
     * Mirror of getWorkingWorkers, keeping only workers whose isWorking is false, in store order
     * and as a fresh list.
     */
    public static ArrayList getNonWorkingWorkers() {
        List<WorkerStatusValue> workerStatusList = AppDataStore.getInstance().getWorkerStatusList();
        ArrayList arrayList = new ArrayList();
        for (WorkerStatusValue workerStatusValue : workerStatusList) {
            if (!workerStatusValue.isWorking()) {
                arrayList.add(workerStatusValue);
            }
        }
        return new ArrayList(arrayList);
    }

    public static String getTodayDateKey() {
        AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
        // The alert's own date takes precedence; otherwise the offset clock is used, so before the
        // date-change time the key is still the previous day's.
        return (solsaNiaValue == null || solsaNiaValue.getDate() == null) ? DateFormatUtils.formatNowWithOffset("yyyyMMdd") : DateFormatUtils.formatDateOrBlank(solsaNiaValue.getDate(), "yyyyMMdd");
    }

    public static String getTemplateText(String dateKey) {
        ArrayList<TemplateValue> routeList = AppDataStore.getInstance().getRouteList();
        AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
        // Requires a stored alert; its text holds the template id.
        String text = solsaNiaValue.getText();
        if (text.isEmpty()) {
            DeliveryValue delivery = getDelivery(dateKey);
            if (delivery != null) {
                text = delivery.getTemplateId();
                // An empty id is filled from the day's delivery and written back to the store, so
                // later calls skip the delivery lookup.
                solsaNiaValue.setText(text);
                AppDataStore.getInstance().setSolsaNiaValue(solsaNiaValue);
            }
        }
        // Returns the name of the first template whose id matches, or an empty string when none
        // matches.
        for (TemplateValue templateValue : routeList) {
            if (TextUtils.equals(text, templateValue.getId())) {
                return templateValue.getName();
            }
        }
        return "";
    }

    public static boolean isWorkingWorkerName(String workerName) {
        Iterator it = getWorkingWorkers().iterator();
        while (it.hasNext()) {
            if (((WorkerStatusValue) it.next()).getName().equals(workerName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWorkStatusChange(TelvaNiaValue telvaNiaValue) {
        return TelvaNiaValue.TelvaNiaType.START_WORK.equals(telvaNiaValue.getStatusType()) || TelvaNiaValue.TelvaNiaType.END_WORK.equals(telvaNiaValue.getStatusType());
    }

    public static boolean isCurrentDelivery(DeliveryValue deliveryValue) {
        // Needs a stored alert; a delivery counts as current when its template id equals the alert
        // text.
        return deliveryValue != null && TextUtils.equals(deliveryValue.getTemplateId(), AppDataStore.getInstance().getSolsaNiaValue().getText());
    }

    /**
     * Builds the list of matters from the current point onward, at most maxCount long except for
     * the case noted below.
     */
    public static List getUpcomingMatters(boolean skipDummy, int maxCount) {
        LinkedList linkedList = new LinkedList();
        DeliveryValue delivery = getDelivery(null);
        if (delivery == null) {
            return linkedList;
        }
        List<MatterValue> matterList = delivery.getMatterList();
        int size = matterList.size();
        int lastIndex = size - 1;
        // Assumes a non-empty matter list; the first matter is the fallback start.
        MatterValue matterValue = matterList.get(0);
        int startIndex = 0;
        // Scans from the last matter backward. A START_MOVE matter becomes the start itself, while
        // a START_WORK or END_WORK matter puts the start just after it, or returns an empty list
        // if it is the last matter. If neither is found, the start stays at the first matter. For
        // example, statuses START_WORK, other, other give a start at index 1.
        for (int i = lastIndex; i >= 0; i--) {
            MatterValue candidate = matterList.get(i);
            TelvaNiaValue telvaNiaOrDefault = AppDataStore.getInstance().getTelvaNiaOrDefault(candidate.getTelvaNiaIdString());
            if (telvaNiaOrDefault.getStatusType() == TelvaNiaValue.TelvaNiaType.START_MOVE) {
                startIndex = i;
                matterValue = candidate;
                break;
            } else if (isWorkStatusChange(telvaNiaOrDefault)) {
                if (i == lastIndex) {
                    return new ArrayList<>();
                }
                startIndex = i + 1;
                matterValue = matterList.get(startIndex);
                break;
            }
        }
        // A dummy start moves forward to the next non-dummy matter; if every later matter is a
        // dummy, the dummy start is kept.
        if (skipDummy && VisitValue.DefinitiveStatus.isDummyDefinitive(matterValue.getVisitValue().getDefinitiveFlg())) {
            for (int i = startIndex + 1; i < size; i++) {
                MatterValue next = matterList.get(i);
                if (!VisitValue.DefinitiveStatus.isDummyDefinitive(next.getVisitValue().getDefinitiveFlg())) {
                    startIndex = i;
                    matterValue = next;
                    break;
                }
            }
        }
        // The start matter is added before the size check, so even maxCount 0 returns one matter.
        linkedList.add(matterValue);
        int index = startIndex + 1;
        // Later matters are appended in order, skipping dummies when asked, until maxCount entries
        // are held. For example, maxCount 3 over non-dummy matters starting at index 1 gives
        // indices 1 to 3.
        while (index < size && linkedList.size() < maxCount) {
            MatterValue next = matterList.get(index);
            if (!skipDummy || !VisitValue.DefinitiveStatus.isDummyDefinitive(next.getVisitValue().getDefinitiveFlg())) {
                linkedList.add(next);
            }
            index++;
        }
        return linkedList;
    }

    /**
     * Returns the latest matter whose status is START_WORK or END_WORK, or null when there is no
     * delivery or no such matter.
     */
    public static MatterValue findNextMatter(boolean skipDummy) {
        DeliveryValue delivery = getDelivery(null);
        if (delivery == null) {
            return null;
        }
        List<MatterValue> matterList = delivery.getMatterList();
        MatterValue matterValue = null;
        int index = 0;
        // Scans backward so the last status change in the list is found first.
        for (int i = matterList.size() - 1; i >= 0; i--) {
            if (isWorkStatusChange(AppDataStore.getInstance().getTelvaNiaOrDefault(matterList.get(i).getTelvaNiaIdString()))) {
                matterValue = matterList.get(i);
                index = i;
                break;
            }
        }
        if (matterValue == null) {
            return null;
        }
        // A dummy match is replaced by the nearest earlier non-dummy matter; when all earlier
        // matters are dummies, the dummy match is returned.
        if (skipDummy && VisitValue.DefinitiveStatus.isDummyDefinitive(matterValue.getVisitValue().getDefinitiveFlg())) {
            while (true) {
                index--;
                if (index >= 0) {
                    MatterValue previous = matterList.get(index);
                    if (!VisitValue.DefinitiveStatus.isDummyDefinitive(previous.getVisitValue().getDefinitiveFlg())) {
                        matterValue = previous;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return matterValue;
    }
}
