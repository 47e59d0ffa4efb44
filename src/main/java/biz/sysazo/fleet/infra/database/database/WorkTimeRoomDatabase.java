/*
 * Lazily builds and shares one Room database through a static field: provider.getDatabase checks
 * INSTANCE unlocked, then under a lock on the provider, and builds only if both checks see null.
 * The static getDatabase delegates to the same provider, so both entry points share one instance
 * and one lock.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room database for work_time_data.db that declares no DAO accessors. getDatabase builds at most
 * one instance per process.
 */
public abstract class WorkTimeRoomDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked read at the start of getDatabase sees a fully built database stored
     * by another thread.
     */
    private static volatile WorkTimeRoomDatabase INSTANCE;

    public static final WorkTimeDatabaseProvider provider = new WorkTimeDatabaseProvider();

    public static final class WorkTimeDatabaseProvider {
        private WorkTimeDatabaseProvider() {
        }

        public final WorkTimeRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            WorkTimeRoomDatabase instance = WorkTimeRoomDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // Second check under the lock, so threads that raced past the first null check
                    // do not each build a database.
                    instance = WorkTimeRoomDatabase.getInstance();

                    if (instance == null) {
                        // A schema version change with no migration makes Room drop and recreate
                        // the tables rather than fail to open.
                        RoomDatabase build = Room.databaseBuilder(
                                context,
                                WorkTimeRoomDatabase.class,
                                "work_time_data.db"
                        ).fallbackToDestructiveMigration().build();

                        WorkTimeRoomDatabase.setInstance((WorkTimeRoomDatabase) build);

                        Intrinsics.checkNotNullExpressionValue(
                                build,
                                "databaseBuilder(\n       \u2026  .also { INSTANCE = it }");

                        instance = (WorkTimeRoomDatabase) build;
                    }
                }
            }

            return instance;
        }
    }

    public static final WorkTimeRoomDatabase getInstance() {
        return WorkTimeRoomDatabase.INSTANCE;
    }

    public static final void setInstance(WorkTimeRoomDatabase workTimeRoomDatabase) {
        WorkTimeRoomDatabase.INSTANCE = workTimeRoomDatabase;
    }

    public WorkTimeRoomDatabase() {
        super();
    }

    public static final WorkTimeRoomDatabase getDatabase(Context context) {
        return provider.getDatabase(context);
    }
}
