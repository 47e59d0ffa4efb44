/*
 * Holds the Room database stored in temperature_data.db and hands out one lazily built shared
 * instance through double-checked locking on a volatile field. It declares no DAO getters. With
 * destructive fallback, a schema version change without a migration drops and recreates the
 * tables, so stored data does not survive such an upgrade.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class TemperatureRoomDatabase extends RoomDatabase {
    /**
     * Volatile so that the check outside the lock sees an instance fully published by another
     * thread.
     */
    private static volatile TemperatureRoomDatabase INSTANCE;

    public static final TemperatureDatabaseProvider provider = new TemperatureDatabaseProvider();

    public static final class TemperatureDatabaseProvider {
        private TemperatureDatabaseProvider() {
        }

        public final TemperatureRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Fast path without the lock. Only callers that find INSTANCE null synchronize.
            TemperatureRoomDatabase instance = TemperatureRoomDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock so that two racing threads cannot open two
                    // databases on the same file.
                    instance = TemperatureRoomDatabase.getInstance();

                    if (instance == null) {
                        // Only the context from the first call that builds the database is used.
                        // Later calls get the cached instance.
                        RoomDatabase build = Room.databaseBuilder(
                                context,
                                TemperatureRoomDatabase.class,
                                "temperature_data.db"
                        ).fallbackToDestructiveMigration().build();

                        TemperatureRoomDatabase.setInstance((TemperatureRoomDatabase) build);

                        // Throws if the builder returned null. The result has already been stored
                        // in INSTANCE.
                        Intrinsics.checkNotNullExpressionValue(
                                build,
                                "databaseBuilder(\n       \u2026  .also { INSTANCE = it }");

                        instance = (TemperatureRoomDatabase) build;
                    }
                }
            }

            return instance;
        }
    }

    public static final TemperatureRoomDatabase getInstance() {
        return TemperatureRoomDatabase.INSTANCE;
    }

    /**
     * Writes the field directly without taking the provider's lock.
     */
    public static final void setInstance(TemperatureRoomDatabase temperatureRoomDatabase) {
        TemperatureRoomDatabase.INSTANCE = temperatureRoomDatabase;
    }

    public TemperatureRoomDatabase() {
        super();
    }

    public static final TemperatureRoomDatabase getDatabase(Context context) {
        return provider.getDatabase(context);
    }
}
