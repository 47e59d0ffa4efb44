/*
 * Loads every row of app_link_send_t as a list of AppLinkSendEntity through a coroutine.
 * getAllAppLinks acquires a pooled Room query, and CoroutinesRoom.execute runs the callable off
 * the caller's thread, without a transaction and with cancellation support. The callable maps each
 * cursor row by column position, then closes the cursor and releases the query.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.AppLinkSendEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLinkSendDaoImpl implements AppLinkSendDao {
    private final RoomDatabase database;

    public AppLinkSendDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getAllAppLinks(
            kotlin.coroutines.Continuation continuation
    ) {
        // There is no WHERE and no ORDER BY, so all rows come back in whatever order SQLite
        // yields. Positions 0 to 4 follow the aliases in the order listed here.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `app_link_send_t`.`id` AS `id`,"
                + " `app_link_send_t`.`link_url` AS `link_url`,"
                + " `app_link_send_t`.`link_type` AS `link_type`,"
                + " `app_link_send_t`.`link_value` AS `link_value`,"
                + " `app_link_send_t`.`link_parameters` AS `link_parameters` FROM " +
                "app_link_send_t", 0);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new java.util.concurrent.Callable<java.util.List<AppLinkSendEntity>>() {
            @Override
            public java.util.List<AppLinkSendEntity> call() throws Exception {
                Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // The list is presized to the row count, so an empty table gives an empty
                    // list, not null.
                    final ArrayList<AppLinkSendEntity> _result = new ArrayList<AppLinkSendEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppLinkSendEntity _item;
                        final int _tmpId;
                        // id goes into a primitive int with no null check. The four text columns
                        // below keep a SQL NULL as null.
                        _tmpId = _cursor.getInt(0);
                        final String _tmpLinkUrl;
                        if (_cursor.isNull(1)) {
                            _tmpLinkUrl = null;
                        } else {
                            _tmpLinkUrl = _cursor.getString(1);
                        }
                        final String _tmpLinkType;
                        if (_cursor.isNull(2)) {
                            _tmpLinkType = null;
                        } else {
                            _tmpLinkType = _cursor.getString(2);
                        }
                        final String _tmpLinkValue;
                        if (_cursor.isNull(3)) {
                            _tmpLinkValue = null;
                        } else {
                            _tmpLinkValue = _cursor.getString(3);
                        }
                        final String _tmpLinkParameters;
                        if (_cursor.isNull(4)) {
                            _tmpLinkParameters = null;
                        } else {
                            _tmpLinkParameters = _cursor.getString(4);
                        }
                        _item = new AppLinkSendEntity(_tmpId, _tmpLinkUrl, _tmpLinkType, _tmpLinkValue, _tmpLinkParameters);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // This runs whether mapping succeeds or throws, so the cursor is always closed
                    // and the pooled query is given back.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
