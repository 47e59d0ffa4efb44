package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import collections.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import pq.j_2;
import pq.r_2;

import t1.i_2;

/**
 * Shared singleton over login_edit.db; every known old version reaches 92 in a single step
 */
public abstract class LoginEditRoomDatabase extends RoomDatabase {
    private static volatile LoginEditRoomDatabase INSTANCE;
    public static final LoginEditCompanion LoginEditCompanion = new LoginEditCompanion(null);
    // Moves from 90 to 92 without touching the schema
    private static final q1.a_2 MIGRATION_90_92 = new q1.a_2(90, 92) {
        @Override
        public void a(i_2 database) {
            r_2.g(database, "database");
        }
    };
    /**
     * Filled by the static block with one RebuildMigration per start version
     */
    private static final q1.a_2[] MIGRATIONS;

    public static final LoginEditRoomDatabase getInstance() {
        return INSTANCE;
    }

    public static final q1.a_2[] getMIGRATIONS() {
        return MIGRATIONS;
    }

    public static final q1.a_2 getMIGRATION_90_92() {
        return MIGRATION_90_92;
    }

    public static final void setInstance(LoginEditRoomDatabase loginEditRoomDatabase) {
        INSTANCE = loginEditRoomDatabase;
    }

    public static final class LoginEditCompanion {
        public LoginEditCompanion(j_2 marker) {
            this();
        }

        private LoginEditCompanion() {
        }

        /**
         * Every migration made here ends at 92; only the start version varies
         */
        public final q1.a_2 createMigration(int startVer) {
            return new RebuildMigration(startVer);
        }

        public final LoginEditRoomDatabase buildDatabase(Context context) {
            r_2.g(context, "context");
            // Double-checked: the volatile field is read again inside the lock so concurrent
            // callers share one database
            LoginEditRoomDatabase instance = LoginEditRoomDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = LoginEditRoomDatabase.getInstance();
                    if (instance == null) {
                        // Rebuild migrations are added first, then 90 to 92; no start version
                        // appears in both, so no two migrations share a start
                        RoomDatabase db = Room.databaseBuilder(context, LoginEditRoomDatabase.class, "login_edit.db").b((q1.a_2[]) Arrays.copyOf(getMigrations(), getMigrations().length)).b(getMigration90To92()).c();
                        LoginEditRoomDatabase.setInstance((LoginEditRoomDatabase) db);
                        r_2.f(db, "databaseBuilder(\n       …  .also { INSTANCE = it }");
                        instance = (LoginEditRoomDatabase) db;
                    }
                }
            }
            return instance;
        }

        public final q1.a_2[] getMigrations() {
            return LoginEditRoomDatabase.getMIGRATIONS();
        }

        public final q1.a_2 getMigration90To92() {
            return LoginEditRoomDatabase.getMIGRATION_90_92();
        }
    }

    public static final LoginEditRoomDatabase getDatabase(Context context) {
        return LoginEditCompanion.buildDatabase(context);
    }

    static {
        // Versions 1 to 89 and 91 are each rebuilt straight to 92
        List mutableList = m_2.a0(new uq.c_2(1, 89));
        // Version 90 gets no rebuild because MIGRATION_90_92 already covers it
        mutableList.add(Integer.valueOf(91));
        Iterable iterable = (Iterable) mutableList;
        Collection arrayList = new ArrayList(m_2.m(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(LoginEditCompanion.createMigration(((Number) it.next()).intValue()));
        }
        // Copied into a typed array so it can be passed where a migration array is expected
        Object[] array = ((Collection) arrayList).toArray(new q1.a_2[0]);
        MIGRATIONS = (q1.a_2[]) array;
    }
}
