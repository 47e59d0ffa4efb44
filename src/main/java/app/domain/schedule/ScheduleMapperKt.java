/*
 * Flattens fetched schedule contents for one target date into save models: one Schedule built from
 * the deliveries, a MatterStoreModel per matter carrying its 1-based position inside its delivery,
 * a file model per matter file and per visit file, and the visit list. Deliveries are walked
 * twice, once to collect Delivery objects and once for their matters, while the office list passes
 * through untouched.
 */
package app.domain.schedule;

import app.fileupload2.FileUpload;

import app.schedule.model.DeliveryFetchModel;
import app.schedule.model.FetchedScheduleContents;
import app.schedule.model.MatterFetchModel;
import app.schedule.model.MatterFileStoreModel;
import app.schedule.model.MatterStoreModel;
import app.schedule.model.ScheduleSaveModels;
import app.schedule.model.VisitFetchModel;
import app.schedule.model.VisitFileStoreModel;

import app.schedule2.Schedule;

import delivery2.Delivery;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 스케줄 상세 정보를 저장하기 위한 모델 객체로 변환하는 확장 함수
 */
public abstract class ScheduleMapperKt {
    public static final ScheduleSaveModels toScheduleDetail(FetchedScheduleContents fetchedScheduleContents) {
        Intrinsics.checkNotNullParameter(fetchedScheduleContents, "<this>");
        LocalDate targetDate = fetchedScheduleContents.getTargetDate();
        Iterable deliveryFetchModelList = (Iterable) fetchedScheduleContents.getDeliveryFetchModelList();
        // collectionSizeOrDefault presizes the list to the source's size when it is a Collection,
        // otherwise to 10.
        Collection deliveryList = new ArrayList(CollectionsKt.collectionSizeOrDefault(deliveryFetchModelList, 10));
        for (Object item : deliveryFetchModelList) {
            deliveryList.add(((DeliveryFetchModel) item).getDelivery());
        }
        
        // The Schedule keeps deliveries in fetch order, the same order the matter loop below
        // walks.
        Schedule schedule = new Schedule(targetDate, (List) deliveryList);
        List matters = new ArrayList();
        List matterFiles = new ArrayList();
        Iterator it = fetchedScheduleContents.getDeliveryFetchModelList().iterator();
        while (it.hasNext()) {
            DeliveryFetchModel deliveryItem = (DeliveryFetchModel) it.next();
            Delivery delivery = deliveryItem.getDelivery();
            Iterable matterFetchModels = deliveryItem.getMatterList();
            // itIndex restarts at 0 for each delivery, so orderIndex is 1-based per delivery: a
            // delivery with three matters yields orders 1, 2, 3, and the next delivery starts
            // again at 1.
            int itIndex = 0;
            for (Object mItem : matterFetchModels) {
                int orderIndex = itIndex + 1;
                // A negative itIndex can only come from int overflow, which throwIndexOverflow
                // reports as an exception.
                if (itIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                MatterFetchModel matter = (MatterFetchModel) mItem;
                // Each matter row copies the delivery's order, route search condition and
                // RalsaVanKey alongside the target date and its order within the delivery.
                matters.add(new MatterStoreModel(fetchedScheduleContents.getTargetDate(), delivery.getDeliveryOrder(), matter.getMatter(), orderIndex, delivery.getRouteSearchCondition(), delivery.getRalsaVanKey()));
                Iterable files = (Iterable) matter.getFileList();
                Collection fileModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
                for (Object file : files) {
                    // Matter file models are keyed by the matter's id; the third argument is
                    // always null here.
                    fileModels.add(new MatterFileStoreModel(matter.getMatter().getMatterId(), (FileUpload) file, null));
                }
                matterFiles.addAll((List) fileModels);
                itIndex = orderIndex;
            }
        }
        List visits = new ArrayList();
        List visitFiles = new ArrayList();
        // Visits are handled apart from deliveries; each visit file model is keyed by its visit's
        // id, and the third argument is again null.
        for (VisitFetchModel visitItem : (List<VisitFetchModel>) fetchedScheduleContents.getVisitList()) {
            visits.add(visitItem.getVisit());
            Iterable files = (Iterable) visitItem.getFileList();
            Collection visitFileModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
            for (Object file : files) {
                visitFileModels.add(new VisitFileStoreModel(visitItem.getVisit().getId(), (FileUpload) file, null));
            }
            visitFiles.addAll((List) visitFileModels);
        }
        return new ScheduleSaveModels(schedule, fetchedScheduleContents.getOfficeList(), matters, matterFiles, visits, visitFiles);
    }
}
