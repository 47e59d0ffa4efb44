/*
 * Declares the Room database stored in schedule_data.db. It exposes its DAOs as abstract getters
 * for Room to implement and hands out one shared instance. getDatabase, whether called statically
 * or through instanceProvider, builds that instance lazily with double-checked locking on the
 * volatile INSTANCE field. The database is built with destructive fallback, so a schema version
 * change without a migration drops and recreates its tables and loses stored rows.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.storage.AppLinkWriteDao;
import app.storage.FileUploadQueries;
import app.storage.MatterPreferTimezoneDao;
import app.storage.ObservableDao;
import app.storage.OfficeDataDao;
import app.storage.RouteSetDao;
import app.storage.VisitDataOperations;
import app.storage.WeatherDataSource;

public abstract class ScheduleRoomDatabase extends RoomDatabase {
    public abstract VisitDataOperations getVisitDataOperations();

    public abstract RouteSetDao getRouteSetDao();

    public abstract FileUploadQueries getFileUploadQueries();

    public abstract MatterPreferTimezoneDao getMatterPreferTimezoneDao();

    public abstract ObservableDao getObservableDao();

    public abstract OfficeDataDao getOfficeDataDao();

    public abstract WeatherDataSource getWeatherDataSource();

    public abstract AppLinkWriteDao getAppLinkWriteDao();

    /**
     * Volatile so that a thread skipping the lock still sees an instance fully published by
     * another thread.
     */
    private static volatile ScheduleRoomDatabase INSTANCE;

    public static final ScheduleDatabaseProvider instanceProvider = new ScheduleDatabaseProvider();

    public static final class ScheduleDatabaseProvider {
        private ScheduleDatabaseProvider() {
        }

        public final ScheduleRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Fast path without the lock. Only callers that find INSTANCE null pay for
            // synchronization.
            ScheduleRoomDatabase instance = ScheduleRoomDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock because another thread may have built the instance
                    // between the first check and taking the monitor. Without this, two databases
                    // could be opened on the same file.
                    instance = ScheduleRoomDatabase.getInstance();

                    if (instance == null) {
                        // Only the context from the first call that builds the database is used.
                        // Later calls return the cached instance whatever context they pass.
                        RoomDatabase build = Room.databaseBuilder(context,
                                ScheduleRoomDatabase.class,
                                "schedule_data.db"
                        ).fallbackToDestructiveMigration().build();

                        ScheduleRoomDatabase.setInstance((ScheduleRoomDatabase) build);

                        // Throws if the builder returned null. By that point the result has
                        // already been stored in INSTANCE.
                        Intrinsics.checkNotNullExpressionValue(
                                build,
                                "databaseBuilder(\n       \u2026  .also { INSTANCE = it }");

                        instance = (ScheduleRoomDatabase) build;
                    }
                }
            }

            return instance;
        }
    }

    public static final ScheduleRoomDatabase getInstance() {
        return ScheduleRoomDatabase.INSTANCE;
    }

    /**
     * Writes the field directly without taking the provider's lock.
     */
    public static final void setInstance(ScheduleRoomDatabase scheduleRoomDatabase) {
        ScheduleRoomDatabase.INSTANCE = scheduleRoomDatabase;
    }

    public ScheduleRoomDatabase() {
        super();
    }

    public static final ScheduleRoomDatabase getDatabase(Context context) {
        return instanceProvider.getDatabase(context);
    }
}
