/*
 * Stores and reads delivery schedules, offices, matters, visits, customers, file uploads and
 * matter time zones through a content provider at the authority given to init. saveSchedules is
 * the write path: it deletes a date's old rows, then bulk inserts schedule rows, offices and
 * matters, and insertMatters in turn writes each matter's customers, file uploads, time zones and
 * visits. The load methods query schedule rows joined with two office rows (o1 and o2) and attach
 * matter cursors per delivery order through a CursorGroup. They register notification URIs of the
 * form table/key, which saveSchedules, updateMatter and updateVisit notify so open cursors learn
 * of changes. getInstance returns NO_OP until init has run.
 */
package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import app.cursor.CursorGroup;
import biz.sysazo.fleet.value.CustomerValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.FileUploadValue;
import biz.sysazo.fleet.value.MatterPreferTimezoneValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.VisitValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScheduleStore {
    /**
     * Only the first call creates the instance; later calls keep it, whatever authority they pass.
     */
    static void init(Context context, String authority) {
        if (instance == null) {
            instance = new ScheduleStore(context, authority);
        }
    }

    /**
     * Projection for the schedule query that joins office_data_t twice. The o1 and o2 columns get
     * distinct _orv_ and _dnv_ aliases, so both offices' fields can be read from one row without
     * name clashes.
     */
    private static final String[] SCHEDULE_COLUMNS;

    private static final String[] MATTER_JOIN_COLUMNS;

    static {
        SCHEDULE_COLUMNS = new String[] {
                "s._id",
                "s._dlvorder",
                "s._dlvstarttime",
                "s._cartypecode",
                "s._traffic",
                "s._smartic",
                "s._expertroute",
                "s._searchPriority",
                "s._orvtime",
                "s._dnvtime",
                "s._totaltime",
                "s._totaldistance",
                "s._templateid",
                "s._spRegisterFlg",
                "s._deliveryStatus",
                "s._scheduleLatestRequestDatetime",
                "s._routesetid",
                "s._routeLineInfoList",
                "o1._id AS _orvofid",
                "o1._ocode AS _orv_ocode",
                "o1._oname AS _orv_oname",
                "o1._onamekana AS _orv_onamekana",
                "o1._oaddr AS _orv_oaddr",
                "o1._ozip AS _orv_ozip",
                "o1._otel AS _orv_otel",
                "o1._olat AS _orv_olat",
                "o1._olon AS _orv_olon",
                "o2._id AS _dnvofid",
                "o2._ocode AS _dnv_ocode",
                "o2._oname AS _dnv_oname",
                "o2._onamekana AS _dnv_onamekana",
                "o2._oaddr AS _dnv_oaddr",
                "o2._ozip AS _dnv_ozip",
                "o2._otel AS _dnv_otel",
                "o2._olat AS _dnv_olat",
                "o2._olon AS _dnv_olon",
        };
        // Projection for the matter query joined with its visit and the visit's customer: every
        // matter column plus selected visit and customer columns.
        MATTER_JOIN_COLUMNS = new String[] {
                "m.*",
                "v._vcode",
                "v._vname",
                "v._vnamekana",
                "v._vcustomerid",
                "v._vaddr",
                "v._vzip",
                "v._vtel",
                "v._vlat",
                "v._vlon",
                "v._vaddresscode",
                "v._vaccuracy",
                "v._vspecial",
                "v._vpname",
                "v._vpnamekana",
                "v._vplat",
                "v._vplon",
                "v._vpaccuracy",
                "v._vdsflg",
                "v._vtrflg",
                "v._vuptime",
                "v._vdefinitiveflg",
                "v._vjudgedistance",
                "v._vjudgestoptime",
                "c._ccode",
                "c._cname",
                "c._cnamekana",
        };
    }

    /**
     * Set once by init and read by getInstance.
     */
    private static ScheduleStore instance = null;

    /**
     * Returned by getInstance before init has run. The methods it overrides do nothing and return
     * null or false, and it holds no context or URI.
     */
    private static ScheduleStore NO_OP = new ScheduleStore() {
        @Override
        public void updateMatter(MatterValue value) {
        }

        @Override
        public void updateVisit(VisitValue value) {
        }

        @Override
        public void clearAll() {
        }

        @Override
        public Uri getVisitUri(String visitId) {
            return null;
        }

        @Override
        public boolean hasDelivery(String basedate) {
            return false;
        }

        @Override
        public void saveSchedules(ScheduleValue... scheduleValues) {
        }

        @Override
        public DeliveryValue.DeliveryCursor loadDeliveries(String basedate) {
            return null;
        }

        @Override
        public DeliveryValue.DeliveryCursor loadDeliveryByOrder(String basedate, String order) {
            return null;
        }

        @Override
        public DeliveryValue.DeliveryCursor loadDeliveryByOrders(String basedate,
                String order1, String order2) {
            return null;
        }

        @Override
        public MatterValue.MatterCursor loadMatterById(String id) {
            return null;
        }
    };

    private final Context context;

    private final Uri baseUri;

    /**
     * Used only for NO_OP, so context and baseUri stay null.
     */
    private ScheduleStore() {
        this.context = null;
        this.baseUri = null;
    }

    private ScheduleStore(Context context, String authority) {
        this.context = context;
        this.baseUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .build();
    }

    /**
     * Removes what an earlier save stored for a date before the new data is inserted: the date's
     * schedule rows and matter rows, and for each matter in deliveries its time zones and file
     * uploads. The per-matter deletes use the ids in the list passed in, not the ids stored
     * before. An empty basedate deletes nothing.
     */
    private void deleteSchedule(String basedate, List deliveries) {
        if (TextUtils.isEmpty(basedate)) {
            return;
        }
        final ContentResolver cr = this.context.getContentResolver();

        cr.delete(this.buildUri("schedule_data_t"), "_id=?",
                new String[] {
                basedate
                });
        cr.delete(this.buildUri("matter_data_t"), "_yyyymmdd=?",
                new String[] {
                basedate
                });

        Iterator iterator = deliveries.iterator();

        while (iterator.hasNext()) {
            Iterator iterator1 = (((DeliveryValue) iterator.next())
                    .getMatterList()).iterator();

            while (iterator1.hasNext()) {
                MatterValue matter = (MatterValue) iterator1
                        .next();

                cr.delete(this.buildUri("matter_prefer_timezone_data_t"),
                        "_mid=?", new String[] {
                       matter.getMatterIdString()
                });
                cr.delete(this.buildUri("file_upload_data_t"),
                        "_mid=?",
                        new String[] { matter.getMatterIdString()
                });

                // A visit id of 0 is treated as no visit, so no visit file-upload delete runs for
                // it.
                if (matter.getVisitValue() != null && matter.getVisitValue().getVisitId() != 0L) {
                    cr.delete(this.buildUri("file_upload_data_t"),
                            "_vid=?",
                            new String[] { String.valueOf(matter.getVisitValue().getVisitId())});
                }

            }
        }
    }

    /**
     * Appends each segment as a path element, so ("matter_data_t", "replace") gives
     * base/matter_data_t/replace. The queries pass their join expressions as a single segment. A
     * null array gives the base URI.
     */
    private Uri buildUri(String... segments) {
        if (segments == null) {
            return this.baseUri;
        }
        final Uri.Builder ub = this.baseUri.buildUpon();

        for (String segment : segments) {
            ub.appendPath(segment);
        }
        return ub.build();
    }

    /**
     * Falls back to NO_OP when init has not run.
     */
    public static ScheduleStore getInstance() {
        return instance == null ? NO_OP : instance;
    }

    /**
     * Builds table/key URIs, such as schedule_data_t/<date> or visit_data_t/<visit id>. They are
     * used both to register cursors for notifications and to notify them.
     */
    private Uri buildPathUri(String table, String path) {
        return this.buildUri(table, path);
    }

    /**
     * Converts each customer to ContentValues and bulk inserts them through the table's replace
     * path. Returns the provider's insert count, or 0 without a provider call when there are none.
     */
    private int insertCustomers(CustomerValue... customers) {
        int len = customers == null ? 0 : customers.length;

        if (len == 0) {
            return 0;
        }
        final List valueList = new ArrayList();

        for (CustomerValue customer : customers) {
            valueList
                    .add(customer
                            .toContentValues());
        }

        ContentValues[] valueArr = new ContentValues[valueList.size()];
        valueList.toArray(valueArr);

        return this.context
                .getContentResolver()
                .bulkInsert(
                        this.buildUri("customer_data_t", "replace"),
                        valueArr);
    }

    /**
     * Same pattern for FileUploadValue items: a null or empty list returns 0 without calling the
     * provider.
     */
    private int insertFileUploads(List list) {
        int len = list == null ? 0 : list.size();

        if (len == 0) {
            return 0;
        }
        final ContentValues valuesList[] = new ContentValues[len];

        for (int i = 0; i < len; i++) {
            valuesList[i] = ((FileUploadValue) list.get(i))
                    .toContentValues();
        }

        return this.context.getContentResolver().bulkInsert(
                this.buildUri("file_upload_data_t",
                        "replace"), valuesList);
    }

    /**
     * Same pattern for MatterPreferTimezoneValue items, through the time zone table's replace
     * path.
     */
    private int insertPreferTimezones(List list) {
        int len = list == null ? 0 : list.size();

        if (len == 0) {
            return 0;
        }
        final ContentValues valuesArr[] = new ContentValues[len];

        for (int i = 0; i < len; i++) {
            valuesArr[i] = ((MatterPreferTimezoneValue) list.get(i))
                    .toContentValues();
        }

        return this.context.getContentResolver().bulkInsert(
                this.buildUri("matter_prefer_timezone_data_t", "replace"), valuesArr);
    }

    /**
     * Writes matters and everything attached to them. For each matter it first inserts the visit's
     * customers, the matter's and the visit's file uploads, and the time zones. After the loop it
     * bulk inserts all matters and then the visits. Each matter must carry a visit, because its
     * customers and file uploads are read from it.
     */
    private void insertMatters(List list) {
        int len = list == null ? 0 : list.size();

        if (len == 0) {
            return;
        }
        final ContentValues valueArr[] = new ContentValues[len];
        // addIfAbsent keeps one entry per visit as judged by equals, so a visit shared by several
        // matters is inserted once.
        final CopyOnWriteArrayList cwTmpVisits = new CopyOnWriteArrayList();

        for (int i = 0; i < len; i++) {
            MatterValue matter = (MatterValue) list.get(i);

            valueArr[i] = matter.toContentValues();
            cwTmpVisits.addIfAbsent(matter.getVisitValue());
            this.insertCustomers(matter
                    .getVisitValue().getCustomer());
            this.insertFileUploads(matter
                    .getFileUploadList());
            this.insertFileUploads(matter
                    .getVisitValue().getFileUploadList());
            this.insertPreferTimezones(matter
                    .getMatterPreferTimezoneList());
        }

        this.context.getContentResolver().bulkInsert(
                this.buildUri("matter_data_t", "replace"),
                valueArr);
        final VisitValue visits[] = new VisitValue[cwTmpVisits.size()];

        cwTmpVisits.toArray(visits);
        this.insertVisits(visits);
    }

    /**
     * Bulk inserts offices through office_data_t's replace path; the insert count is not used.
     */
    private void insertOffices(List list) {
        int len = list == null ? 0 : list.size();

        if (len == 0) {
            return;
        }
        final ContentValues valuesArr[] = new ContentValues[len];

        for (int i = 0; i < len; i++) {
            valuesArr[i] = ((OfficeValue) list.get(i)).toContentValues();
        }

        this.context.getContentResolver().bulkInsert(
                this.buildUri("office_data_t", "replace"),
                valuesArr);
    }

    /**
     * Same pattern as insertCustomers for visits, through visit_data_t's replace path.
     */
    private int insertVisits(VisitValue... visits) {
        int len = visits == null ? 0 : visits.length;

        if (len == 0) {
            return 0;
        }
        final List visitList = new ArrayList();

        for (VisitValue visit : visits) {
            visitList.add(visit.toContentValues());
        }

        ContentValues[] valueArr = new ContentValues[visitList.size()];
        visitList.toArray(valueArr);

        return this.context
                .getContentResolver()
                .bulkInsert(
                        this.buildUri("visit_data_t", "replace"),
                        valueArr);
    }

    /**
     * Returns the file uploads for a visit, registered on file_upload_data_t/<visitId>. Returns
     * null for an empty id or a failed query.
     */
    private FileUploadValue.FileUploadValueCursor loadFileUploadByVisit(
            String visitId) {
        if (TextUtils.isEmpty(visitId)) {
            return null;
        }
        final ContentResolver cr = this.context.getContentResolver();
        final Cursor cursor = cr.query(
                this.buildUri("file_upload_data_t"),
                null, "_vid=?", new String[] { visitId }, null
        );

        if (cursor == null) {
            return null;
        }
        final FileUploadValue.FileUploadValueCursor fuc = new FileUploadValue.FileUploadValueCursor(
                cursor);

        fuc.setNotificationUri(cr, this.buildPathUri(
                "file_upload_data_t", visitId));

        return fuc;
    }

    /**
     * Loads the matters of one delivery on a date in _morder order, with their visit and customer
     * columns, and attaches their time zones. The file-upload cursors given to MatterCursor are
     * null here.
     */
    private MatterValue.MatterCursor loadMatterByDeliveryOrder(
            String basedate, String order) {
        if (TextUtils.isEmpty(basedate) || TextUtils.isEmpty(order)) {
            return null;
        }
        final Cursor cursor = this.context
                .getContentResolver()
                .query(this.buildUri(
                        "matter_data_t m LEFT OUTER JOIN visit_data_t v ON m._vid = v._vid LEFT OUTER JOIN customer_data_t c ON v._vcustomerid = c._id"),
                MATTER_JOIN_COLUMNS,
                DatabaseUtils.concatenateWhere(
                        "m._yyyymmdd=?",
                        "m._dlvorder=?"),
                new String[] { basedate, order },
                "m._morder ASC");

        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        final List matterIdList = new ArrayList();
        final Map masterTimezoneMap = new HashMap(
                count);

        // This first pass collects every row's _mid, so the time zones of all these matters can be
        // fetched in one call.
        while (cursor.moveToNext()) {
            matterIdList
                    .add(cursor.getString(cursor
                            .getColumnIndex("_mid")));
        }

        // The first pass leaves the cursor after the last row. Moving back to the first row hands
        // MatterCursor a cursor positioned on a matter, when any exist.
        cursor.moveToFirst();
        return new MatterValue.MatterCursor(cursor,
                this.loadPreferTimezones(matterIdList), null, null);
    }

    /**
     * Returns time zones grouped by matter id string. It reads every row of
     * matter_prefer_timezone_data_t ordered by _mid and keeps those whose id is in matterIds.
     * Example: matterIds ["12"] with rows for matters 12, 12 and 30 gives {"12": [first, second]}.
     * A null or empty id list, or a failed query, gives an empty map; an empty table gives null.
     * Once the wrapper exists it is closed on every path.
     */
    public Map loadPreferTimezones(List matterIds) {
        final Map result = new HashMap();

        if (matterIds == null || matterIds.size() == 0) {
            return result;
        }
        final Cursor cursor = this.context.getContentResolver().query(
                this.buildUri("matter_prefer_timezone_data_t"),
                null, null, null, "_mid");

        if (cursor == null) {
            return result;
        } else {
            final MatterPreferTimezoneValue.MatterPreferTimezoneCursor pc = new MatterPreferTimezoneValue.MatterPreferTimezoneCursor(
                    cursor);

            try {
                if (pc.getCount() == 0) {
                    return null;
                }
                cursor.moveToFirst();
                Iterator iterator = pc.iterator();

                while (iterator.hasNext()) {
                    MatterPreferTimezoneValue matterPreferTimezone = (MatterPreferTimezoneValue) iterator
                            .next();

                    // Membership is checked on String.valueOf of the numeric id, so the entries in
                    // matterIds must match that text form exactly, for example "12" and not "012".
                    if (matterIds.contains(String.valueOf(matterPreferTimezone.getMatterId()))) {
                        if (result.containsKey(String
                                .valueOf(matterPreferTimezone.getMatterId()))) {
                            ((List) result.get(String.valueOf(matterPreferTimezone.getMatterId())))
                                    .add(matterPreferTimezone);
                        } else {
                            List timezones = new ArrayList();

                            timezones.add(matterPreferTimezone);
                            result.put(String.valueOf(matterPreferTimezone.getMatterId()), timezones);
                        }
                    }
                }
            } finally {
                pc.close();
            }
            return result;
        }
    }

    /**
     * Picks a date's schedule rows for display. It first takes rows with status DELIVERY_START,
     * highest order first. If there are none, it takes rows with DELIVERY_INIT, lowest order
     * first. Only the matters of the first row's delivery order are attached. Returns null for an
     * empty date, a failed query, or when neither status matches.
     */
    public DeliveryValue.DeliveryCursor loadDelivery(String basedate) {
        if (TextUtils.isEmpty(basedate)) {
            return null;
        }

        ContentResolver cr = this.context.getContentResolver();
        // Statuses are stored as the enum ordinal, so reordering the DeliveryStatus constants
        // changes which rows match.
        Cursor cursor = cr
                .query(
                        this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),

                        ScheduleStore.SCHEDULE_COLUMNS, DatabaseUtils.concatenateWhere(
                                "s._id=?",
                                "s._deliveryStatus=?"
                ),
                new String[] {
                basedate,
                        String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()) },
                        "s._dlvorder DESC");
        // A null or empty first result is closed and replaced by the second query.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = cr
                    .query(
                            this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),

                            ScheduleStore.SCHEDULE_COLUMNS, DatabaseUtils.concatenateWhere(
                                    "s._id=?",
                                    "s._deliveryStatus=?"
                    ),
                    new String[] {
                    basedate,
                            String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_INIT.ordinal()) },
                            "s._dlvorder ASC");
            if (cursor == null) {
                return null;
            }
        }

        int count = cursor.getCount();

        if (count == 0) {
            cursor.close();
            return null;
        }
        final CursorGroup<MatterValue.MatterCursor> matterSetBuilder = new CursorGroup<>(count);
        DeliveryValue.DeliveryCursor deliveryCursor = new DeliveryValue.DeliveryCursor(cursor,
                matterSetBuilder);
        // An order of 0, as in the row saveSchedules writes for a date without deliveries, loads
        // no matters.
        int schedOrder = deliveryCursor.getInt("_dlvorder", 0);

        if (schedOrder > 0) {
            matterSetBuilder.add(this.loadMatterByDeliveryOrder(basedate,
                    String.valueOf(schedOrder)));
            // The cursor is wrapped again so that the new DeliveryCursor is built after the matter
            // cursor has been added to the group.
            deliveryCursor = new DeliveryValue.DeliveryCursor(cursor, matterSetBuilder);
        }

        // Registered on schedule_data_t/<date>, the URI that saveSchedules and updateMatter
        // notify.
        deliveryCursor.setNotificationUri(cr, this.buildPathUri(
                "schedule_data_t", basedate));

        return deliveryCursor;
    }

    /**
     * Counts a date's delivery rows with order 1 or more. It goes through loadDeliveries, so the
     * matter cursors are loaded too before the wrapper is closed. Returns 0 for an empty date or a
     * failed query.
     */
    public int countDeliveries(String basedate) {
        final CursorWrapper cursorWrp = this.loadDeliveries(basedate);

        final int count = cursorWrp == null ? 0 : cursorWrp.getCount();

        if (cursorWrp != null) {
            cursorWrp.close();
        }
        return count;
    }

    /**
     * Updates a matter's columns by _mid, then notifies schedule_data_t/<delivery date> so
     * delivery cursors for that date learn of the change. A null matter does nothing.
     */
    public void updateMatter(MatterValue matter) {
        if (matter == null) {
            return;
        }
        ContentResolver cr = this.context.getContentResolver();
        String matterId = matter.getMatterIdString();
        ContentValues values = matter.toContentValues();

        // The id is used only in the where clause and is not written as a column value.
        values.remove("_mid");

        int ret = cr.update(this.buildUri(
                "matter_data_t"), values, "_mid=?", new String[] { matterId });

        if (ret < 0) {
            return;
        }
        cr.notifyChange(
                this.buildPathUri(
                        "schedule_data_t",
                        matter.getDeliveryDateString()), null);
    }

    /**
     * Same as updateMatter for a visit: it updates by _vid and notifies the URI that getVisitUri
     * gives for the visit id.
     */
    public void updateVisit(VisitValue visit) {
        if (visit == null) {
            return;
        }
        ContentResolver crObj = this.context.getContentResolver();
        String visitId = visit.getVisitIdText();
        ContentValues values = visit.toContentValues();

        values.remove("_vid");

        int ret = crObj.update(this.buildUri(
                "visit_data_t"), values, "_vid=?", new String[] { visitId });

        if (ret < 0) {
            return;
        }
        crObj.notifyChange(this.getVisitUri(visitId), null);
    }

    /**
     * Deletes every row of the schedule, matter, time zone, visit, office and file upload tables;
     * no change is notified here.
     */
    public void clearAll() {
        ContentResolver crObj = this.context.getContentResolver();

        crObj.delete(
                this
                        .buildUri("schedule_data_t"), null, null);
        crObj.delete(
                this.buildUri(
                        "matter_data_t"), null,
                null);
        crObj
                .delete(
                        this.buildUri(
                                "matter_prefer_timezone_data_t"),
                        null, null);
        crObj.delete(
                this.buildUri(
                        "visit_data_t"), null,
                null);
        crObj.delete(
                this.buildUri(
                        "office_data_t"), null,
                null);
        crObj.delete(
                this
                        .buildUri("file_upload_data_t"), null, null);
    }

    /**
     * Gives visit_data_t/<visitId>, or null for an empty id; updateVisit notifies this URI.
     */
    public Uri getVisitUri(String visitId) {
        if (TextUtils.isEmpty(visitId)) {
            return null;
        }
        return this.buildPathUri(
                "visit_data_t", visitId);
    }

    /**
     * True once any row exists for the date, including the order-0 row saved for a date without
     * deliveries.
     */
    public boolean hasDelivery(String basedate) {
        return this.countSchedules(basedate) > 0;
    }

    /**
     * Replaces the stored data for each given date. For each schedule the date's old rows are
     * deleted first. The schedule rows, offices and matters of all schedules are then collected
     * and written with one bulk insert per table. Last, schedule_data_t/<date> is notified for
     * each date. A null or empty array, or an array holding one null, does nothing.
     */
    public void saveSchedules(ScheduleValue... schedules) {
        if (schedules == null || schedules.length == 0) {
            return;
        }
        if (schedules.length == 1 && schedules[0] == null) {
            return;
        }
        final List delivList = new ArrayList();
        // Offices are deduplicated by equals, since one office can be the o1 or o2 office of many
        // deliveries.
        final CopyOnWriteArrayList cwTmpOffices = new CopyOnWriteArrayList();
        final List matterList = new ArrayList();
        ScheduleValue[] schedArr = schedules;
        int imax = schedules.length;

        for (int i = 0; i < imax; i++) {
            ScheduleValue scheduleValue = schedArr[i];

            this.deleteSchedule(scheduleValue.getTargetDateText(),
                    scheduleValue.getDeliveryList());
            // A date with no deliveries still gets a row holding only _id and order 0 (the key's
            // second column, NOT NULL), which marks it as loaded for hasDelivery.
            if (scheduleValue.getDeliveryCount() == 0) {
                ContentValues zeroDelivery = new ContentValues();

                zeroDelivery.put("_id",
                        scheduleValue.getTargetDateText());
                zeroDelivery.put("_dlvorder", 0);
                delivList.add(zeroDelivery);
            } else {
                Iterator sdIterator = scheduleValue.getDeliveryList().iterator();

                while (sdIterator.hasNext()) {
                    DeliveryValue deliveryValue = (DeliveryValue) sdIterator.next();

                    delivList.add(deliveryValue.toContentValues());
                    if (deliveryValue.getOrvOffice() != null) {
                        cwTmpOffices.addIfAbsent(deliveryValue
                                .getOrvOffice());
                    }
                    if (deliveryValue.getDnvOffice() != null) {
                        cwTmpOffices.addIfAbsent(deliveryValue
                                .getDnvOffice());
                    }
                    if (deliveryValue.getMatterCount() > 0) {
                        matterList.addAll(deliveryValue
                                .getMatterList());
                    }
                }
            }
        }

        final ContentResolver crObj = this.context.getContentResolver();

        // Schedule rows go through the insert path of schedule_data_t, not the replace path used
        // by the other tables.
        crObj.bulkInsert(
                this.buildUri("schedule_data_t", "insert"),
                (ContentValues[]) delivList.toArray(new ContentValues[delivList.size()]));
        this.insertOffices(cwTmpOffices);
        // Matters, with their customers, file uploads, time zones and visits, are written after
        // the schedule and office rows.
        this.insertMatters(matterList);
        ScheduleValue[] crObjArr = schedules;

        imax = schedules.length;
        // Notifying only after every table is written means cursors re-queried on these URIs find
        // all tables already filled.
        for (int i = 0; i < imax; i++) {
            ScheduleValue scheduleValue = crObjArr[i];

            crObj.notifyChange(
                    this.buildPathUri("schedule_data_t",
                            scheduleValue.getTargetDateText()), null);
        }
    }

    /**
     * Counts every schedule row stored for the date, the order-0 row included. Returns 0 for an
     * empty date or a failed query, and closes the cursor before returning.
     */
    public int countSchedules(String basedate) {
        if (TextUtils.isEmpty(basedate)) {
            return 0;
        } else {
            final Cursor cursor = this.context.getContentResolver().query(
                    this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),
                    ScheduleStore.SCHEDULE_COLUMNS, "s._id=?",
                    new String[] { basedate }, "s._dlvorder DESC");

            final int count = cursor == null ? 0 : cursor.getCount();

            if (cursor != null) {
                cursor.close();
            }
            return count;
        }
    }

    /**
     * Finds the delivery in progress. Among DELIVERY_START rows of all dates, the first row has
     * the highest _id text and then the highest order. Its _id is used as the date both to load
     * that delivery's matters and to register the notification URI. Returns null when no row has
     * that status.
     */
    public DeliveryValue.DeliveryCursor loadCurrentDelivery() {
        ContentResolver cr = this.context.getContentResolver();
        Cursor cursor = cr.query(this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),
                ScheduleStore.SCHEDULE_COLUMNS, "s._deliveryStatus=?",
                new String[] { String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()) },
                "s._id DESC,s._dlvorder DESC"
        );

        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();

        if (count == 0) {
            cursor.close();
            return null;
        } else {
            final CursorGroup<MatterValue.MatterCursor> matterSetBuilder = new CursorGroup<>(count);
            DeliveryValue.DeliveryCursor deliveryCursor = new DeliveryValue.DeliveryCursor(cursor,
                    matterSetBuilder);
            int schedOrder = deliveryCursor.getInt("_dlvorder", 0);
            final String basedate = deliveryCursor.getString("_id", "");

            if (schedOrder > 0) {
                matterSetBuilder.add(this.loadMatterByDeliveryOrder(basedate, String.valueOf(schedOrder)));
                deliveryCursor = new DeliveryValue.DeliveryCursor(cursor, matterSetBuilder);
            }

            deliveryCursor.setNotificationUri(cr, this.buildPathUri(
                    "schedule_data_t", basedate));

            return deliveryCursor;
        }
    }

    /**
     * Returns every delivery of a date with order 1 or more, lowest first, plus one matter cursor
     * per row. The i-th group entry is loaded for order i, so rows and groups line up only when
     * orders run 1, 2, 3 without gaps; a date with 3 rows loads orders "1", "2" and "3". Returns
     * null for an empty date or a failed query.
     */
    public DeliveryValue.DeliveryCursor loadDeliveries(String basedate) {
        if (TextUtils.isEmpty(basedate)) {
            return null;
        }

        ContentResolver cr = this.context.getContentResolver();
        Cursor cursor = cr
                .query(
                        this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),

                        ScheduleStore.SCHEDULE_COLUMNS,
                                DatabaseUtils.concatenateWhere(
                                        "s._id=?",
                                        "s._dlvorder>=?"),
                        new String[] { basedate, "1"},
                        "s._dlvorder ASC");

        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        final CursorGroup<MatterValue.MatterCursor> matterSetBuilder = new CursorGroup<>(count);
        int i = 0;

        while (i < count) {
            ++i;
            matterSetBuilder.add(this.loadMatterByDeliveryOrder(
                    basedate, String.valueOf(i)));
        }
        final DeliveryValue.DeliveryCursor deliveryCursor = new DeliveryValue.DeliveryCursor(cursor, matterSetBuilder);

        deliveryCursor.setNotificationUri(cr, this.buildPathUri(
                "schedule_data_t", basedate));

        return deliveryCursor;
    }

    /**
     * Single-order form of loadDeliveryByOrders.
     */
    public DeliveryValue.DeliveryCursor loadDeliveryByOrder(
            String basedate, String order) {
        return this.loadDeliveryByOrders(basedate, order, (String) null);
    }

    /**
     * Loads one or two deliveries of a date by order, lowest first, with one matter cursor for
     * each requested order in the order given. Returns null when the date or order1 is empty, or
     * when the query fails.
     */
    public DeliveryValue.DeliveryCursor loadDeliveryByOrders(
            String basedate, String order1, String order2) {
        if (!TextUtils.isEmpty(basedate) && !TextUtils.isEmpty(order1)) {
            String whereOrder = "s._dlvorder=?";
            String[] orders = new String[] { basedate, order1 };

            if (!TextUtils.isEmpty(order2)) {
                whereOrder = "s._dlvorder IN(?,?)";
                orders = new String[] { basedate, order1, order2 };
            }

            ContentResolver cr = this.context.getContentResolver();
            Cursor cursor = cr
                    .query(
                            this.buildUri("schedule_data_t s LEFT OUTER JOIN office_data_t o1 ON s._orvofid = o1._id LEFT OUTER JOIN office_data_t o2 ON s._dnvofid = o2._id"),

                            ScheduleStore.SCHEDULE_COLUMNS,

                                    DatabaseUtils.concatenateWhere(
                                            "s._id=?",
                                            whereOrder),
                            orders,
                            "s._dlvorder ASC");
            if (cursor == null) {
                return null;
            } else {
                // orders holds the date at index 0, so orders.length - 1 is the number of
                // requested delivery orders (1 or 2), and the loop starts at 1.
                final CursorGroup<MatterValue.MatterCursor> matterSetBuilder = new CursorGroup<>(orders.length - 1);

                for (int i = 1; i < orders.length; i++) {
                    matterSetBuilder.add(this.loadMatterByDeliveryOrder(
                            basedate, orders[i]));
                }

                final DeliveryValue.DeliveryCursor deliveryCursor = new DeliveryValue.DeliveryCursor(cursor,
                        matterSetBuilder);

                deliveryCursor.setNotificationUri(cr,
                        this.buildPathUri(
                                "schedule_data_t",
                                basedate));
                return deliveryCursor;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the file uploads for a matter, registered on file_upload_data_t/<matterId>. Returns
     * null for an empty id or a failed query.
     */
    public FileUploadValue.FileUploadValueCursor loadFileUploadByMatter(
            String matterId) {
        if (TextUtils.isEmpty(matterId)) {
            return null;
        }
        final ContentResolver cr = this.context.getContentResolver();
        final Cursor cursor = cr.query(
                this.buildUri("file_upload_data_t"),
                null, "_mid=?",
                new String[] { matterId }, null);

        if (cursor == null) {
            return null;
        }
        final FileUploadValue.FileUploadValueCursor fuc = new FileUploadValue.FileUploadValueCursor(
                cursor);

        fuc.setNotificationUri(cr, this.buildPathUri(
                "file_upload_data_t", matterId));

        return fuc;
    }

    /**
     * Loads the matter together with its time zones, its file uploads and the file uploads of the
     * visit named by the first row's _vid. Returns null when no matter has the id.
     */
    public MatterValue.MatterCursor loadMatterById(String matterId) {
        if (TextUtils.isEmpty(matterId)) {
            return null;
        }
        final ContentResolver cr = this.context.getContentResolver();
        final Cursor cursor = cr.query(
                this.buildUri("matter_data_t m LEFT OUTER JOIN visit_data_t v ON m._vid = v._vid LEFT OUTER JOIN customer_data_t c ON v._vcustomerid = c._id"),
                ScheduleStore.MATTER_JOIN_COLUMNS, "m._mid=?", new String[] { matterId },
                "m._morder ASC");

        // When no row matches, the cursor is closed here because none is returned.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } else {
            int count = cursor.getCount();
            FileUploadValue.FileUploadValueCursor fcursor = this
                    .loadFileUploadByMatter(matterId);
            String visitId = null;

            // The cursor is moved to the first row to read _vid, and it is handed to MatterCursor
            // positioned there.
            cursor.moveToFirst();
            visitId = String.valueOf(cursor.getLong(cursor
                    .getColumnIndex("_vid")));

            final FileUploadValue.FileUploadValueCursor visitFcursor = this
                    .loadFileUploadByVisit(visitId);

            // The time zones come from loadPreferTimezonesByMatter, which queries only this
            // matter's rows.
            return new MatterValue.MatterCursor(cursor,
                    this.loadPreferTimezonesByMatter(matterId), fcursor,
                    visitFcursor);
        }
    }

    /**
     * Same as loadMatterById, but finds the matter by _mcode. The matter id used for the file
     * upload and time zone lookups is read from the first row.
     */
    public MatterValue.MatterCursor loadMatterByCode(String matterCode) {
        if (TextUtils.isEmpty(matterCode)) {
            return null;
        }
        final Cursor cursor = this
                .context
                .getContentResolver()
                .query(
                        this.buildUri(
                                "matter_data_t m LEFT OUTER JOIN visit_data_t v ON m._vid = v._vid LEFT OUTER JOIN customer_data_t c ON v._vcustomerid = c._id"),
                        MATTER_JOIN_COLUMNS,

                                "m._mcode=?",
                        new String[] { matterCode },
                        "m._morder ASC");

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            final String matterId = cursor.getString(cursor
                    .getColumnIndex("_mid"));
            final FileUploadValue.FileUploadValueCursor fcursor = this
                    .loadFileUploadByMatter(matterId);
            // The visit's _vid is read as a number and turned back into text for the file-upload
            // lookup.
            final String visitId = String.valueOf(cursor.getLong(cursor
                    .getColumnIndex("_vid")));
            final FileUploadValue.FileUploadValueCursor visitFcursor = this
                    .loadFileUploadByVisit(visitId);

            return new MatterValue.MatterCursor(cursor, this
                    .loadPreferTimezonesByMatter(matterId), fcursor,
                    visitFcursor);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns {matterId: list of its time zones}, querying only rows with that _mid. An empty id
     * or a failed query gives an empty map, and no matching rows give null. Once the wrapper
     * exists it is closed.
     */
    public Map loadPreferTimezonesByMatter(String matterId) {
        Map result = new HashMap();

        if (TextUtils.isEmpty(matterId)) {
            return result;
        }
        final Cursor cursor = this.context.getContentResolver().query(
                this.buildUri("matter_prefer_timezone_data_t"),
                null, "_mid=?",
                new String[] { matterId }, null);

        if (cursor == null) {
            return result;
        }
        final MatterPreferTimezoneValue.MatterPreferTimezoneCursor pc = new MatterPreferTimezoneValue.MatterPreferTimezoneCursor(
                cursor);

        try {
            if (pc.getCount() == 0) {
                return null;
            }
            List timezones = new ArrayList();

            cursor.moveToFirst();

            for (final Iterator iterPct = pc.iterator(); iterPct.hasNext();) {
                MatterPreferTimezoneValue matterPreferTimezone = (MatterPreferTimezoneValue) iterPct
                        .next();

                timezones.add(matterPreferTimezone);
            }
            result.put(matterId, timezones);
        } finally {
            pc.close();
        }
        return result;
    }
}
