/*
 * Shares one Room database, master_data.db, exposing five DAO getters that the Room-built subclass
 * implements. getMasterDatabase goes through MasterCompanion.buildDatabase. That method returns
 * INSTANCE when it is set. Otherwise it locks the companion and checks again, so concurrent first
 * calls build only one database.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.storage.AppLinkQueryDao;
import app.storage.AppLinkSendDao;
import app.storage.RalsaVanDao;
import app.storage.TelvaNiaDao;
import app.storage.WorkerStatusDao;

public abstract class MasterRoomDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked first check sees a fully built instance.
     */
    private static volatile MasterRoomDatabase INSTANCE;
    public static final MasterCompanion MasterCompanion = new MasterCompanion(null);

    public abstract AppLinkSendDao getAppLinkSendDao();

    public abstract AppLinkQueryDao getAppLinkQueryDao();

    public abstract RalsaVanDao getRalsaVanDao();

    public abstract TelvaNiaDao getTelvaNiaDao();

    public abstract WorkerStatusDao getWorkerStatusDao();

    public static final MasterRoomDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Public setter; clearing INSTANCE makes the next buildDatabase build a new database.
     */
    public static final void setInstance(MasterRoomDatabase masterRoomDatabase) {
        INSTANCE = masterRoomDatabase;
    }

    public static final class MasterCompanion {
        public MasterCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private MasterCompanion() {
        }

        public final MasterRoomDatabase buildDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MasterRoomDatabase instance = MasterRoomDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Re-checked under the lock so a waiting thread reuses the database the first
                    // thread built.
                    instance = MasterRoomDatabase.getInstance();
                    if (instance == null) {
                        // With no migrations registered, any version change leads Room to drop and
                        // recreate every table, losing the stored rows.
                        RoomDatabase db = Room.databaseBuilder(context, MasterRoomDatabase.class, "master_data.db").fallbackToDestructiveMigration().build();
                        MasterRoomDatabase.setInstance((MasterRoomDatabase) db);
                        Intrinsics.checkNotNullExpressionValue(db, "databaseBuilder(\n       …  .also { INSTANCE = it }");
                        instance = (MasterRoomDatabase) db;
                    }
                }
            }
            return instance;
        }
    }

    public static final MasterRoomDatabase getMasterDatabase(Context context) {
        return MasterCompanion.buildDatabase(context);
    }
}
