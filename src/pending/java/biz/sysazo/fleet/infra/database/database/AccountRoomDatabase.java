package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import collections.m_2;

import java.util.ArrayList;
import java.util.List;

import pq.j_2;
import pq.r_2;

import app.storage.WeatherRefresher;

import t1.i_2;

/**
 * Room database stored in account_info.db. Every registered migration ends at version 92.
 */
public abstract class AccountRoomDatabase extends RoomDatabase {
    public static final AccountRoomDatabaseCompanion Companion = new AccountRoomDatabaseCompanion(
            null);

    /**
     * volatile so the double-checked locking in getDatabase sees a fully built instance.
     */
    private static volatile AccountRoomDatabase INSTANCE;

    // バージョン1〜89と91からの移行
    private static final q1.a_2[] MIGRATIONS;

    static {
        List<Integer> versions = m_2.a0(new uq.c_2(1, 89));
        // 90 is left out of this list because MIGRATION_90_92 handles that start version; 91 is
        // added by hand.
        versions.add(91);
        List<q1.a_2> migrations = new ArrayList<>(m_2.m(versions, 10));
        for (Integer version : versions) {
            migrations.add(Companion.getMigration(version));
        }
        MIGRATIONS = migrations.toArray(new q1.a_2[0]);
    }

    /**
     * Runs no SQL. The version moves from 90 to 92 with the table left as is.
     */
    private static final q1.a_2 MIGRATION_90_92 = new q1.a_2(90, 92) {
        @Override
        public void a(i_2 database) {
            r_2.g(database, "database");
        }
    };


    public static final class AccountRoomDatabaseCompanion {

        private AccountRoomDatabaseCompanion() {
        }

        public final q1.a_2 getMigration(int from) {
            // Start versions below 53 skip _ccode in the copy, and from 53 on it is copied. For
            // example, 52 uses MigrationBefore53 and 53 uses MigrationFrom53.
            return from < 53 ? new MigrationBefore53(from) : new MigrationFrom53(from);
        }

        public final AccountRoomDatabase getDatabase(Context context) {
            r_2.g(context, "context");
            AccountRoomDatabase temp = getInstance();
            if (temp == null) {
                // Second check under the lock, so two threads racing here build only one database.
                synchronized (this) {
                    temp = getInstance();
                    if (temp == null) {
                        // Both the bulk migration list and the 90 to 92 migration are passed to
                        // the builder.
                        AccountRoomDatabase instance = (AccountRoomDatabase) Room
                                .a(context, AccountRoomDatabase.class, "account_info.db")
                                .b(getAllMigrations()).b(getMigration90To92()).c();
                        AccountRoomDatabase.setInstance(instance);
                        temp = instance;
                    }
                }
            }

            return temp;
        }

        public final q1.a_2[] getAllMigrations() {
            return MIGRATIONS;
        }

        public final q1.a_2 getMigration90To92() {
            return MIGRATION_90_92;
        }

        public /* synthetic */ AccountRoomDatabaseCompanion(j_2 defaultConstructorMarker) {
            this();
        }

    }

    public static final AccountRoomDatabase getInstance() {
        return AccountRoomDatabase.INSTANCE;
    }

    public static final AccountRoomDatabase getDatabase(Context context) {
        return AccountRoomDatabase.Companion.getDatabase(context);
    }

    public static final q1.a_2[] getMigrations() {
        return AccountRoomDatabase.MIGRATIONS;
    }

    public static final q1.a_2 getMigration90To92() {
        return AccountRoomDatabase.MIGRATION_90_92;
    }

    public static final void setInstance(AccountRoomDatabase aAccountRoomDatabase) {
        AccountRoomDatabase.INSTANCE = aAccountRoomDatabase;
    }

    public abstract WeatherRefresher accountDao();

}
