/*
 * Opens the single account_info.db Room database and supplies the migrations that bring an older
 * schema up to version 92. Each listed source version, 1 to 89 and 91, gets its own one-step
 * migration straight to 92, chosen by getMigration. Version 90 gets a separate migration that
 * changes nothing. The companion builds the database once under a lock and stores it in the
 * volatile INSTANCE, which the static accessors read.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.storage.WeatherRefresher;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AccountRoomDatabase extends RoomDatabase {
    /**
     * Declared before the static block below because that block calls Companion.getMigration.
     * Static fields initialise in source order, so moving this field after the block would leave
     * Companion null there.
     */
    public static final AccountRoomDatabaseCompanion Companion = new AccountRoomDatabaseCompanion(
            null);

    private static volatile AccountRoomDatabase INSTANCE;

    // バージョン1〜89と91からの移行
    private static final androidx.room.migration.Migration[] MIGRATIONS;

    static {
        // IntRange is inclusive, so this lists versions 1 through 89, which is 89 versions; adding
        // 91 makes 90 migrations in total.
        List<Integer> versions = CollectionsKt.toMutableList(new kotlin.ranges.IntRange(1, 89));
        versions.add(91);
        // The initial capacity is the list size, here 90; the 10 is only used for inputs that are
        // not collections.
        List<androidx.room.migration.Migration> migrations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(versions, 10));
        for (Integer version : versions) {
            migrations.add(Companion.getMigration(version));
        }
        MIGRATIONS = migrations.toArray(new androidx.room.migration.Migration[0]);
    }

    /**
     * Lets a database at version 90 reach 92 with no schema change.
     */
    private static final androidx.room.migration.Migration MIGRATION_90_92 = new androidx.room.migration.Migration(90, 92) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
        }
    };


    public static final class AccountRoomDatabaseCompanion {

        private AccountRoomDatabaseCompanion() {
        }

        public final androidx.room.migration.Migration getMigration(int from) {
            // Versions below 53 copy every column except _ccode. For example, 52 gives
            // MigrationBefore53(52) and 53 gives MigrationFrom53(53); both target 92.
            return from < 53 ? new MigrationBefore53(from) : new MigrationFrom53(from);
        }

        public final AccountRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The unlocked read skips the lock once the instance exists. The second read inside
            // the lock stops two threads that both saw null from building two databases.
            AccountRoomDatabase temp = getInstance();
            if (temp == null) {
                synchronized (this) {
                    temp = getInstance();
                    if (temp == null) {
                        AccountRoomDatabase instance = Room
                                .databaseBuilder(context, AccountRoomDatabase.class, "account_info.db")
                                .addMigrations(getAllMigrations()).addMigrations(getMigration90To92()).build();
                        AccountRoomDatabase.setInstance(instance);
                        temp = instance;
                    }
                }
            }

            return temp;
        }

        public final androidx.room.migration.Migration[] getAllMigrations() {
            return MIGRATIONS;
        }

        public final androidx.room.migration.Migration getMigration90To92() {
            return MIGRATION_90_92;
        }

        public /* synthetic */ AccountRoomDatabaseCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    public static final AccountRoomDatabase getInstance() {
        return AccountRoomDatabase.INSTANCE;
    }

    public static final AccountRoomDatabase getDatabase(Context context) {
        return AccountRoomDatabase.Companion.getDatabase(context);
    }

    public static final androidx.room.migration.Migration[] getMigrations() {
        return AccountRoomDatabase.MIGRATIONS;
    }

    public static final androidx.room.migration.Migration getMigration90To92() {
        return AccountRoomDatabase.MIGRATION_90_92;
    }

    public static final void setInstance(AccountRoomDatabase aAccountRoomDatabase) {
        AccountRoomDatabase.INSTANCE = aAccountRoomDatabase;
    }

    public abstract WeatherRefresher accountDao();

}
