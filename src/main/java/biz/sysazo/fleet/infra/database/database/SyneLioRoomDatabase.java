/*
 * Hands out one shared Room database from a static field filled on first use: getDatabase reads
 * INSTANCE without a lock, and only when it is null takes the companion's lock, reads again and
 * builds. getInstance and setInstance read and write that field directly, and getEmergencyDao is
 * the accessor whose body Room generates.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.storage.CarTypeOperations;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room database for synelio_data.db: the weather-emergency alerts in emergency_t. getDatabase builds at most
 * one instance per process.
 */
public abstract class SyneLioRoomDatabase extends RoomDatabase {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built database once
     * another thread has stored it.
     */
    private static volatile SyneLioRoomDatabase INSTANCE;

    public static final SyneLioRoomDatabaseCompanion Companion = new SyneLioRoomDatabaseCompanion();

    public static final class SyneLioRoomDatabaseCompanion {
        private SyneLioRoomDatabaseCompanion() {
        }

        public final SyneLioRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SyneLioRoomDatabase instance = SyneLioRoomDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock: two threads that both saw null would otherwise
                    // each build a database; the second now finds the first one's.
                    instance = SyneLioRoomDatabase.getInstance();

                    if (instance == null) {
                        // With no migration for a schema version change, Room drops and recreates
                        // the tables instead of failing, so the stored alerts are lost.
                        RoomDatabase build = Room.databaseBuilder(
                                context,
                                SyneLioRoomDatabase.class,
                                "synelio_data.db"
                        ).fallbackToDestructiveMigration().build();

                        SyneLioRoomDatabase.setInstance((SyneLioRoomDatabase) build);

                        Intrinsics.checkNotNullExpressionValue(
                                build,
                                "databaseBuilder(\n       \u2026  .also { INSTANCE = it }");

                        instance = (SyneLioRoomDatabase) build;
                    }
                }
            }

            return instance;
        }
    }

    public static final SyneLioRoomDatabase getInstance() {
        return SyneLioRoomDatabase.INSTANCE;
    }

    public static final void setInstance(SyneLioRoomDatabase syneLioRoomDatabase) {
        SyneLioRoomDatabase.INSTANCE = syneLioRoomDatabase;
    }

    public SyneLioRoomDatabase() {
        super();
    }

    /**
     * Delegates to Companion, so both entry points share one instance and one lock.
     */
    public static final SyneLioRoomDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public abstract CarTypeOperations getEmergencyDao();
}
