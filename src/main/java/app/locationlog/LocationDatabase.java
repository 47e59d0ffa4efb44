/*
 * Stores and reads GPS log data through the app's content provider, using two tables reached by
 * appending "h_default" (header rows) or "d_default" (track points) to GpsLogProvider's base URI.
 * Both tables carry a start_time_stamp column, and the per-log delete and query methods filter on
 * it. Reads map cursor columns by position onto GpsLogHeader and LocationRecord, and writes map
 * those objects back into ContentValues. Every operation first fetches the base URI and returns
 * false, null or zero when it is null. The static nextId counter links inserts: inserting a header
 * resets it, and each later track insert takes the next id, so a header is expected to be inserted
 * before its track points.
 */
package app.locationlog;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.compress.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holds only static members, so it is used through its static methods rather
 * than instances.
 */
public abstract class LocationDatabase {
    private static final String TAG = "b";

    /**
     * Value written to the id column of the next track insert. toHeaderValues resets it to 0 and
     * toTrackValues pre-increments it, so tracks after a header get 1, 2, 3 and so on. It is
     * shared by all callers and counts conversions, including those whose insert then fails.
     */
    private static int nextId = 0;

    /**
     * Column order here must match readHeader's indexes, since queryHeaders passes this array as
     * the projection and readHeader reads columns 0 to 9 by position.
     */
    private static final String[] HEADER_COLUMNS = {
            "version",
            "uniq_id",
            "interval_time",
            "interval_dis",
            "start_time_stamp",
            "datum",
            "device_type",
            "post_number",
            "log_type",
            "reserve"
    };

    /**
     * Also the projection for queryTracks, so readTrack's indexes follow this order: index 0 is
     * id, which readTrack skips, and index 25 is unix_time.
     */
    private static final String[] TRACK_COLUMNS = {
            "id",
            "start_time_stamp",
            "time",
            "lon",
            "lat",
            "altitude",
            "route_match_type",
            "accuracy",
            "rssi",
            "sensor_lon",
            "sensor_lat",
            "position_type",
            "road_type",
            "distance",
            "direction",
            "position_error",
            "mf_provider",
            "mf_update_month",
            "mf_release_number",
            "mf_convert_number",
            "m_binary_mesh_code",
            "m_link_id",
            "route_uniq_id",
            "reroute_cause",
            "route_search_device",
            "unix_time"
    };

    /**
     * Appends the table name as one extra path segment of the provider's base URI; every table
     * path in this class is built this way.
     */
    private static Uri buildTableUri(Uri uri, String table) {
        return uri.buildUpon().appendPath(table).build();
    }

    /**
     * Narrow columns are read with getShort and cast to byte, which round-trips the values
     * toTrackValues stored: an accuracy byte of -56 is stored as -56, read back as short -56 and
     * cast to -56. Blob columns go through setters that keep the record's default array unless the
     * blob length matches.
     */
    private static LocationRecord readTrack(Cursor cursor) {
        LocationRecord record = new LocationRecord();

        record.setStartTimeStamp(cursor.getLong(1));
        record.setTime(cursor.getInt(2));
        record.setLon(cursor.getInt(3));
        record.setLat(cursor.getInt(4));
        record.setAltitude(cursor.getInt(5));
        record.setRouteMatchType(cursor.getShort(6));
        record.setAccuracy((byte) cursor.getShort(7));
        record.setRssi((byte) cursor.getShort(8));
        record.setSensorLon(cursor.getInt(9));
        record.setSensorLat(cursor.getInt(10));
        record.setPositionType(cursor.getShort(11));
        record.setRoadType(cursor.getShort(12));
        record.setDistance(cursor.getShort(13));
        record.setDirection(cursor.getShort(14));
        record.setPositionError(cursor.getInt(15));
        record.setMfProvider(cursor.getBlob(16));
        record.setMfUpdateMonth(cursor.getShort(17));
        record.setMfReleaseNumber((byte) cursor.getShort(18));
        record.setMfConvertNumber((byte) cursor.getShort(19));
        record.setMeshCode(cursor.getInt(20));
        record.setLinkId(cursor.getInt(21));
        record.setRouteUniqId(cursor.getBlob(22));
        record.setRerouteCause((byte) cursor.getShort(23));
        record.setRouteSearchDevice((byte) cursor.getShort(24));
        record.setUnixTime(cursor.getInt(25));

        return record;
    }

    /**
     * Reads each of the ten HEADER_COLUMNS by position; datum and device_type are read as short
     * and narrowed to byte, like the byte track fields.
     */
    private static GpsLogHeader readHeader(Cursor cursor) {
        GpsLogHeader header = new GpsLogHeader();

        header.setVersion(cursor.getInt(0));
        header.setUniqueId(cursor.getInt(1));
        header.setIntervalTime(cursor.getInt(2));
        header.setIntervalDistance(cursor.getInt(3));
        header.setStartTimeStamp(cursor.getLong(4));
        header.setDatum((byte) cursor.getShort(5));
        header.setDeviceType((byte) cursor.getShort(6));
        header.setPostNumber(cursor.getInt(7));
        header.setLogType(cursor.getShort(8));
        header.setReserve(cursor.getBlob(9));

        return header;
    }

    /**
     * Resetting nextId here is what restarts track ids for the log this header begins; the first
     * track converted afterwards gets id 1.
     */
    private static ContentValues toHeaderValues(GpsLogHeader header) {
        nextId = 0;
        ContentValues cv = new ContentValues();

        cv.put(HEADER_COLUMNS[0], header.getVersion());
        cv.put(HEADER_COLUMNS[1], header.getUniqueId());
        cv.put(HEADER_COLUMNS[2], header.getIntervalTime());
        cv.put(HEADER_COLUMNS[3], header.getIntervalDistance());
        cv.put(HEADER_COLUMNS[4], header.getStartTimeStamp());
        cv.put(HEADER_COLUMNS[5], header.getDatum());
        cv.put(HEADER_COLUMNS[6], header.getDeviceType());
        cv.put(HEADER_COLUMNS[7], header.getPostNumber());
        cv.put(HEADER_COLUMNS[8], header.getLogType());
        cv.put(HEADER_COLUMNS[9], header.getReserve());

        return cv;
    }

    /**
     * ++nextId is evaluated before the put, so the first track after a header gets 1, not 0. Byte
     * and short getters are stored as Byte and Short values.
     */
    private static ContentValues toTrackValues(LocationRecord record) {
        ContentValues cv = new ContentValues();

        cv.put(TRACK_COLUMNS[0], ++nextId);
        cv.put(TRACK_COLUMNS[1], record.getStartTimeStamp());
        cv.put(TRACK_COLUMNS[2], record.getTime());
        cv.put(TRACK_COLUMNS[3], record.getLon());
        cv.put(TRACK_COLUMNS[4], record.getLat());
        cv.put(TRACK_COLUMNS[5], record.getAltitude());
        cv.put(TRACK_COLUMNS[6], record.getRouteMatchType());
        cv.put(TRACK_COLUMNS[7], record.getAccuracy());
        cv.put(TRACK_COLUMNS[8], record.getRssi());
        cv.put(TRACK_COLUMNS[9], record.getSensorLon());
        cv.put(TRACK_COLUMNS[10], record.getSensorLat());
        cv.put(TRACK_COLUMNS[11], record.getPositionType());
        cv.put(TRACK_COLUMNS[12], record.getRoadType());
        cv.put(TRACK_COLUMNS[13], record.getDistance());
        cv.put(TRACK_COLUMNS[14], record.getDirection());
        cv.put(TRACK_COLUMNS[15], record.getPositionError());
        cv.put(TRACK_COLUMNS[16], record.getMfProvider());
        cv.put(TRACK_COLUMNS[17], record.getMfUpdateMonth());
        cv.put(TRACK_COLUMNS[18], record.getMfReleaseNumber());
        cv.put(TRACK_COLUMNS[19], record.getMfConvertNumber());
        cv.put(TRACK_COLUMNS[20], record.getMeshCode());
        cv.put(TRACK_COLUMNS[21], record.getLinkId());
        cv.put(TRACK_COLUMNS[22], record.getRouteUniqId());
        cv.put(TRACK_COLUMNS[23], record.getRerouteCause());
        cv.put(TRACK_COLUMNS[24], record.getRouteSearchDevice());
        cv.put(TRACK_COLUMNS[25], record.getUnixTime());

        return cv;
    }

    /**
     * 指定した startTimeStamp に該当する測位ログ情報、基本測位ログ情報を削除する
     * @param startTimeStamp 削除対象となる測位ログの startTimeStamp
     * @return true:成功 false:失敗
     */
    static boolean deleteRecords(Context context, long startTimeStamp) {
        // Both deletes run before the results are combined, so the track delete still happens when
        // the header delete matches nothing. The result is true only when each table lost at least
        // one row; a header with no track points returns false even after the header is gone.
        boolean res1 = deleteHeaderRecords(context, startTimeStamp);
        boolean res2 = deleteTrackRecords(context, startTimeStamp);
        return (res1 && res2);
    }

    /**
     * startTimeStamp のデータで、シーク値が対象となる測位ログデータを削除する
     * @param include true:以下 false:未満
     * @return true:一件以上削除されたら true が返る
     */
    static boolean deleteRecordsBefore(Context context, long startTimeStamp, int seek, boolean include) {
        // Works on the track table only; header rows are left in place.
        return deleteTrackRecordsBefore(context, startTimeStamp, seek, include);
    }

    /**
     * 測位ログテーブルと基本測位ログテーブルの全データを削除する
     * @return true:成功 false:失敗
     */
    protected static boolean deleteAll(Context context) {
        // As in deleteRecords, both tables are cleared before the results are combined, and a
        // table that is already empty makes the result false.
        boolean res1 = deleteAllHeaderRecords(context);
        boolean res2 = deleteAllTrackRecords(context);
        return (res1 && res2);
    }

    /**
     * Matches rows by start_time_stamp through a bound argument, so the long is passed as its
     * decimal text. Returns true only when at least one row was deleted.
     */
    private static boolean deleteTrackRecords(Context context, long startTimeStamp) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        String selection = TRACK_COLUMNS[1] + "=?";
        String[] selectionArgs = { String.valueOf(startTimeStamp) };

        int deletedCount = context.getContentResolver().delete(buildTableUri(uri, "d_default"), selection, selectionArgs);
        return deletedCount > 0;
    }

    private static boolean deleteTrackRecordsBefore(Context context, long startTimeStamp, int seek, boolean include) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        // The comparison operator comes from include: with seek 100, include true removes time 100
        // and below, while include false keeps time 100. Only rows whose start_time_stamp matches
        // are touched.
        String selection = TRACK_COLUMNS[1] + "=? and " + TRACK_COLUMNS[2] + (include ? "<=?" : "<?");
        String[] selectionArgs = { String.valueOf(startTimeStamp), String.valueOf(seek) };

        int deletedCount = context.getContentResolver().delete(buildTableUri(uri, "d_default"), selection, selectionArgs);
        return deletedCount > 0;
    }

    private static boolean deleteAllTrackRecords(Context context) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        // A null selection and null args remove every row reached through d_default.
        int deletedCount = context.getContentResolver().delete(buildTableUri(uri, "d_default"), null, null);
        return deletedCount > 0;
    }

    private static boolean deleteHeaderRecords(Context context, long startTimeStamp) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        String selection = HEADER_COLUMNS[4] + "=?";
        String[] selectionArgs = { String.valueOf(startTimeStamp) };

        int deletedCount = context.getContentResolver().delete(buildTableUri(uri, "h_default"), selection, selectionArgs);
        return deletedCount > 0;
    }

    private static boolean deleteAllHeaderRecords(Context context) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        // Same for h_default; a false result can also mean the table was already empty.
        int deletedCount = context.getContentResolver().delete(buildTableUri(uri, "h_default"), null, null);
        return deletedCount > 0;
    }

    /**
     * Returns a raw List of LocationRecord sorted by the time column, or null when the base URI is
     * null or when queryTrackList finds no rows or fails.
     */
    protected static List queryTracks(Context context, long startTimeStamp) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return null;
        }
        String selection = TRACK_COLUMNS[1] + "=?";
        String[] selectionArgs = {String.valueOf(startTimeStamp)};

        return queryTrackList(context, buildTableUri(uri, "d_default"), TRACK_COLUMNS,
                selection, selectionArgs, TRACK_COLUMNS[2]);
    }

    /**
     * The d_q_count path is queried with no projection or selection, and the count is taken from
     * column 0 of the first row. A null URI, a null or column-less cursor, an empty result or a
     * thrown exception all give 0, and the cursor is closed in every case once the query has run.
     */
    protected static int countTracks(Context context) {
        Uri uri = GpsLogProvider.getContentUri();
        Cursor cursor = null;
        int count = 0;
        if (uri == null) {
            return count;
        }
        cursor = context.getContentResolver().query(buildTableUri(uri, "d_q_count"),
                null, null, null, null);

        try {
            if (cursor != null && cursor.getColumnCount() != 0 && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    protected static int countDistinctTracks(Context context, long startTimeStamp) {
        Uri uri = GpsLogProvider.getContentUri();
        Cursor cursor = null;
        int count = 0;
        if (uri == null) {
            return count;
        }
        // Unlike the other filters, the timestamp is written into the selection text itself,
        // prefixed with WHERE, and no selection arguments are passed; the full TRACK_COLUMNS
        // projection goes with it.
        String selection = "WHERE " + TRACK_COLUMNS[1] + " = " + String.valueOf(startTimeStamp);

        cursor = context.getContentResolver().query(buildTableUri(uri, "d_q_distinct_count"),
                TRACK_COLUMNS, selection, null, null);

        try {
            // Same reading rule as countTracks: the first column of the first row, else 0.
            if (cursor != null && cursor.getColumnCount() != 0 && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Headers come back ordered by start_time_stamp and then post_number; null means no base URI,
     * no rows or a failed query.
     */
    protected static List queryHeaders(Context context) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return null;
        }
        return queryHeaderList(context, buildTableUri(uri, "h_default"), HEADER_COLUMNS,
                null, null, HEADER_COLUMNS[4] + "," + HEADER_COLUMNS[7]);
    }

    /**
     * The cursor is closed in the finally block on every path, including the early return for zero
     * columns. An empty result becomes null rather than an empty list, so callers only need a null
     * check; an exception while reading is logged and also gives null.
     */
    private static List queryTrackList(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        try {
            if (cursor != null) {
                if (cursor.getColumnCount() == 0) {
                    return null;
                }
                final List PostList = new ArrayList();
                while (cursor.moveToNext()) {
                    PostList.add(readTrack(cursor));
                }
                return PostList.size() == 0 ? null : PostList;
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Mirrors queryTrackList but builds GpsLogHeader objects through readHeader, with the same
     * null rules.
     */
    private static List queryHeaderList(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        try {
            if (cursor != null) {
                if (cursor.getColumnCount() == 0) {
                    return null;
                }
                final List PostList = new ArrayList();
                while (cursor.moveToNext()) {
                    PostList.add(readHeader(cursor));
                }
                return PostList.size() == 0 ? null : PostList;
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The row id is taken from the last segment of the returned URI. A null URI gives -1, and a
     * non-numeric segment throws inside the try, so both, like any provider exception, end in
     * false. nextId has already advanced by then, so the next track still gets the following id.
     */
    static boolean insertTrack(Context context, LocationRecord record) {
        Uri uri = GpsLogProvider.getContentUri();
        long rowId = -1;
        if (uri == null) {
            return false;
        }
        try {
            Uri retUri = context.getContentResolver().insert(buildTableUri(uri, "d_default"), toTrackValues(record));
            rowId = retUri == null ? -1 : ContentUris.parseId(retUri);
        } catch (Exception e) {
            // ignore
        }
        return rowId != -1;
    }

    static boolean insertHeader(Context context, GpsLogHeader header) {
        Uri uri = GpsLogProvider.getContentUri();
        long rowId = -1;
        if (uri == null) {
            return false;
        }
        try {
            // toHeaderValues runs while the arguments are built, so nextId is reset even when this
            // insert then fails.
            Uri retUri = context.getContentResolver().insert(buildTableUri(uri, "h_default"), toHeaderValues(header));
            rowId = retUri == null ? -1 : ContentUris.parseId(retUri);
        } catch (Exception e) {
            // ignore
        }
        return rowId != -1;
    }

    static boolean markRouteUnmatched(Context context, long startTimeStamp, int time) {
        Uri uri = GpsLogProvider.getContentUri();
        if (uri == null) {
            return false;
        }
        // Targets the single point identified by start_time_stamp and time, through the
        // d_u_default path.
        String selection = TRACK_COLUMNS[1] + "=? and " + TRACK_COLUMNS[2] + "=?";
        String[] selectionArgs = {String.valueOf(startTimeStamp), String.valueOf(time)};

        ContentValues cv = new ContentValues();
        // Only route_match_type changes. It is set to 0xFFFF (65535), which is stored as an
        // Integer.
        cv.put(TRACK_COLUMNS[6], 0xFFFF);

        int updatedCount = context.getContentResolver().update(buildTableUri(uri, "d_u_default"), cv, selection, selectionArgs);
        // Success means exactly one matching row; zero or several updated rows return false.
        return updatedCount == 1;
    }
}
