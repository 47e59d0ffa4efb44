/*
 * Exposes a SQLite database with a log header table and a log data table through an Android
 * content provider whose authority is completed at runtime. A subclass passes an authority suffix
 * to the constructor. onCreate prefixes the package name, stores the result in the static field
 * that getContentUri reads, and registers the path codes that tableNameFor and query switch on.
 * Every operation opens the database through the lazily created DatabaseHelper. delete, insert and
 * update each run in a transaction and report SQL errors as -1 or null instead of throwing.
 */
package app.locationlog;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import app.codec.DebugLog;
import app.codec.SqlUtil;
import app.codec.SqlUtil.Column;
import java.util.ArrayList;
import java.util.List;

public abstract class GpsLogProvider extends ContentProvider{
	/**
	 * Static, so every instance and getContentUri share it. After construction it holds only the
	 * bare suffix; it holds the package-prefixed authority only once onCreate has run.
	 */
	private static String authority;
	/**
	 * getContext returns null until the provider is attached, so the helper is built on first use
	 * in getDatabaseHelper rather than here.
	 */
	private DatabaseHelper dbHelper;
	private final UriMatcher uriMatcher;

	public GpsLogProvider(String _authority) {
		dbHelper = null;
		// -1 is what match returns for an unregistered URI; tableNameFor turns it into null and
		// query's switch skips it.
		uriMatcher = new UriMatcher(-1);
		authority = _authority;
	}

	/**
	 * onUpgrade copies every column here except unix_time by name. Renaming or adding a column
	 * therefore needs a matching change to that list and a higher database version.
	 */
	private static String gpsLogDataSchema()
	{
		List<Column> params = new ArrayList<Column>();
		params.add(new Column("id", int.class, null, true));
		params.add(new Column("start_time_stamp", long.class, null, true));
		params.add(new Column("time", int.class, null, true));
		params.add(new Column("lon", int.class));
		params.add(new Column("lat", int.class));
		params.add(new Column("altitude", int.class));
		params.add(new Column("route_match_type", short.class));
		params.add(new Column("accuracy", byte.class));
		params.add(new Column("rssi", byte.class));
		params.add(new Column("sensor_lon", int.class));
		params.add(new Column("sensor_lat", int.class));
		params.add(new Column("position_type", short.class));
		params.add(new Column("road_type", short.class));
		params.add(new Column("distance", short.class));
		params.add(new Column("direction", short.class));
		params.add(new Column("position_error", long.class));
		params.add(new Column("mf_provider", byte[].class));
		params.add(new Column("mf_update_month", short.class));
		params.add(new Column("mf_release_number", byte.class));
		params.add(new Column("mf_convert_number", byte.class));
		params.add(new Column("m_binary_mesh_code", long.class));
		params.add(new Column("m_link_id", long.class));
		params.add(new Column("route_uniq_id", byte[].class));
		params.add(new Column("reroute_cause", byte.class));
		params.add(new Column("route_search_device", byte.class));
		params.add(new Column("unix_time", int.class));
		return SqlUtil.createTableSql("gps_log_data_t", true,
				params.toArray(new Column[params.size()]));
	}

	private static String gpsLogHeaderSchema()
	{
		return SqlUtil.createTableSql("gps_log_header_t", true,
				new Column("version", int.class),
				new Column("uniq_id", int.class),
				new Column("interval_time", int.class),
				new Column("interval_dis", int.class),
				new Column("start_time_stamp", long.class, null, true),
				new Column("datum", byte.class),
				new Column("device_type", byte.class),
				new Column("post_number", int.class),
				new Column("log_type", short.class),
				new Column("reserve", byte[].class));
	}

	/**
	 * Logs a warning and returns null until some instance has been constructed. Between
	 * construction and onCreate, the URI it builds uses only the bare suffix.
	 */
	public static Uri getContentUri()
	{
		if (authority == null)
		{
			DebugLog.warn(GpsLogProvider.class.getSimpleName(), "The content provider doesn't exist.");
			return null;
		}
		else
			return Uri.parse((new StringBuilder()).append("content://").append(authority).toString());
	}


	/**
	 * Synchronized so that concurrent first calls create only one helper. The version 2 passed
	 * here is what makes SQLiteOpenHelper run onUpgrade on older database files.
	 */
	private synchronized SQLiteOpenHelper getDatabaseHelper()
	{
		if(dbHelper == null)
			dbHelper = new DatabaseHelper(getContext(), 2);
		return dbHelper;
	}

	/**
	 * Maps a match code to its table by range: 100 and above gives the data table, 0 to 99 the
	 * header table, and -1 gives null. For example, d_q_count (101) resolves to gps_log_data_t. As
	 * a result, delete, insert and update treat the count URIs and d_u_default as plain table
	 * URIs.
	 */
	private static String tableNameFor(int match)
	{
		String table = null;
		if (match >= 100)
			table = "gps_log_data_t";
		else
		if (match >= 0)
			table = "gps_log_header_t";
		return table;
	}

	/**
	 * Runs a plain single-table query with no grouping, having clause or limit.
	 */
	private Cursor queryTable(SQLiteDatabase db, String tableName,
			String columns[], String selection, String selectionArgs[], String sortOrder)
	{
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		return builder.query(db, columns, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		String tableName = tableNameFor(uriMatcher.match(uri));
		int count = 0;
		if(tableName != null) {
			try{
				db.beginTransaction();
				try {
					count = db.delete(tableName, selection, selectionArgs);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch(SQLException sqle) {
				count = -1;
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	/**
	 * Called from onCreate with the full authority. The codes must stay inside the ranges
	 * tableNameFor relies on. Every code except 103 has a case in query.
	 */
	public void addUris(String authority)
	{
		uriMatcher.addURI(authority, "h_default", 0);
		uriMatcher.addURI(authority, "h_q_count", 1);
		uriMatcher.addURI(authority, "h_q_distinct_count", 2);
		uriMatcher.addURI(authority, "d_default", 100);
		uriMatcher.addURI(authority, "d_q_count", 101);
		uriMatcher.addURI(authority, "d_q_distinct_count", 102);
		uriMatcher.addURI(authority, "d_u_default", 103);
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues)
	{
		SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
		String tableName = tableNameFor(uriMatcher.match(uri));
		if(tableName != null) {
			try{
				Uri insertUri = null;
				database.beginTransaction();
				try {
					// SQLiteDatabase.insert returns -1 instead of throwing on most failures, and
					// the URI built below then ends in -1.
					long insertId = database.insert(tableName, null, initialValues);
					database.setTransactionSuccessful();
					insertUri = ContentUris.withAppendedId(uri, insertId);
					Context context = getContext();
					context.getContentResolver().notifyChange(insertUri, null);
				} finally {
					database.endTransaction();
				}
				return insertUri;
			} catch(SQLException sqle) {
			}
		}
		return null;
	}

	@Override
	public boolean onCreate()
	{
		String fullAuthority = getContext().getPackageName() + authority;
		authority = fullAuthority;
		addUris(fullAuthority);
		return false;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		// The projection is joined into a distinct list: {uniq_id, version} gives "distinct
		// uniq_id,version". Only the header distinct-count case (2) uses that string.
		SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
		Cursor cursor = null;
		int matchIndex = uriMatcher.match(uri);
		String distinctMode = null;
		if(projection != null && projection.length > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("distinct ");
			boolean first = true;
			for(String col : projection){
				if(first)
					first = false;
				else
					sb.append(",");
				sb.append(col);
			}
			distinctMode = sb.toString();
		}
		// Cases 0 and 100 pass projection, selection and sort order through. Among the count
		// cases, only 102 applies the selection and its arguments, while 1 and 101 count the whole
		// table. Code 103, an unmatched URI and any SQLException all give a null cursor.
		switch(matchIndex){
		case 0:
			try {
				cursor = queryTable(db, "gps_log_header_t", projection, selection, selectionArgs, sortOrder);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		case 1:
			try {
				String rawQuery = SqlUtil.countQuery("gps_log_header_t", null);
				cursor = db.rawQuery(rawQuery, null);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		case 2:
			try {
				String rawQuery = SqlUtil.countQueryWithColumn("gps_log_header_t", distinctMode, null);
				cursor = db.rawQuery(rawQuery, null);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		case 100:
			try {
				cursor = queryTable(db, "gps_log_data_t", projection, selection, selectionArgs, sortOrder);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		case 101:
			try {
				String rawQuery = SqlUtil.countQuery("gps_log_data_t", null);
				cursor = db.rawQuery(rawQuery, null);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		case 102:
			try {
				String rawQuery = SqlUtil.countQuery("gps_log_data_t", selection);
				cursor = db.rawQuery(rawQuery, selectionArgs);
			} catch(SQLException sqle) {
				cursor = null;
			}
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		// Same contract as delete: returns the number of rows changed, 0 for an unknown URI, or -1
		// on SQLException.
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		String tableName = tableNameFor(uriMatcher.match(uri));
		int count = 0;
		if(tableName != null) {
			try{
				db.beginTransaction();
				try {
					count = db.update(tableName, values, selection, selectionArgs);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch(SQLException sqle) {
				count = -1;
			}
		}

		return count;
	}

	/**
	 * Owns the navilog_components.db file. The version passed in decides whether onCreate or
	 * onUpgrade runs when the database is first opened.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context, int version)
		{
			super(context, "navilog_components.db", null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db){
			// Both tables are created in one transaction, so a failure in either statement leaves
			// neither table behind.
			db.beginTransaction();
			try {
				db.execSQL(GpsLogProvider.gpsLogHeaderSchema());
				db.execSQL(GpsLogProvider.gpsLogDataSchema());
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Rebuilds only gps_log_data_t and leaves the header table as it is. The old table is
			// renamed and the table is recreated from the current schema. The 25 listed columns
			// are copied back by name, unix_time is set to 0 on every copied row, and the renamed
			// table is dropped. A SQLiteException skips setTransactionSuccessful, so these steps
			// are not marked successful.
			if(db == null)
				return ;
			
			if(oldVersion >= newVersion)
				return ;
			
			db.beginTransaction();

			try {
				db.execSQL("ALTER TABLE gps_log_data_t RENAME TO tmp_gps_log_data_t;");
				db.execSQL(GpsLogProvider.gpsLogDataSchema());

				// Lists every data column except unix_time, which the UPDATE below fills. Each
				// name must exist in both tables, or the INSERT ... SELECT fails.
				String[] columns = new String[] { "id","start_time_stamp","time","lon","lat"
						,"altitude","route_match_type","accuracy","rssi","sensor_lon"
						,"sensor_lat","position_type","road_type","distance","direction"
						,"position_error","mf_provider","mf_update_month","mf_release_number","mf_convert_number"
						,"m_binary_mesh_code","m_link_id","route_uniq_id","reroute_cause","route_search_device"};
				String columns_tab = TextUtils.join(",", columns);
				db.execSQL("INSERT INTO gps_log_data_t("+columns_tab+") SELECT "+columns_tab+" FROM tmp_gps_log_data_t;");
				db.execSQL("UPDATE gps_log_data_t SET unix_time = '0';");
				db.execSQL("DROP TABLE tmp_gps_log_data_t;");
				
				db.setTransactionSuccessful();
			}catch (SQLiteException e) {
			} finally {
				db.endTransaction();
			}
		}
	}
}
