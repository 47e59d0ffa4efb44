/*
 * Opens each of six Room databases from an Android Context, one method per database, by delegating
 * to a static accessor on that database class. The matching provider classes call these methods
 * through INSTANCE and reject a null result. Whether an accessor reuses one instance is decided by
 * the database class, not here.
 */
package database.di;

import android.content.Context;

import biz.sysazo.fleet.infra.database.database.AccountRoomDatabase;
import biz.sysazo.fleet.infra.database.database.LocationRoomDatabase;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;
import biz.sysazo.fleet.infra.database.database.SyneLioRoomDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule  {

    public static final DatabaseModule INSTANCE = new DatabaseModule();
    private DatabaseModule() {}

    /**
     * Each method rejects a null context before delegating. The accessor differs per class:
     * Companion.getDatabase for Account, Location and SyneLio, MasterCompanion.buildDatabase for
     * Master, instanceProvider for Schedule and provider for SearchHistory.
     */
    public final AccountRoomDatabase provideAccountDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AccountRoomDatabase.Companion.getDatabase(context);
    }

    public final LocationRoomDatabase provideLocationDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return LocationRoomDatabase.Companion.getDatabase(context);
    }

    public final MasterRoomDatabase provideMasterDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return MasterRoomDatabase.MasterCompanion.buildDatabase(context);
    }

    public final ScheduleRoomDatabase provideScheduleDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ScheduleRoomDatabase.instanceProvider.getDatabase(context);
    }

    public final SearchHistoryRoomDatabase provideSearchHistoryDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return SearchHistoryRoomDatabase.provider.getDatabase(context);
    }

    public final SyneLioRoomDatabase provideSyneLioDatabase (Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return SyneLioRoomDatabase.Companion.getDatabase(context);
    }
}
