/*
 * Holds one process-wide Room database, login_edit.db, and the migrations that bring older files
 * to version 92. Static fields initialise in source order, so LoginEditCompanion already exists
 * when the static block calls createMigration. The block fills MIGRATIONS with one
 * RebuildMigration per start version before any caller can reach buildDatabase. buildDatabase
 * hands the builder that array plus MIGRATION_90_92. getDatabase is the entry point, while
 * getInstance returns null until the first build.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class LoginEditRoomDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked read in buildDatabase sees a fully built database.
     */
    private static volatile LoginEditRoomDatabase INSTANCE;
    public static final LoginEditCompanion LoginEditCompanion = new LoginEditCompanion(null);
    // Moves from 90 to 92 without touching the schema
    private static final androidx.room.migration.Migration MIGRATION_90_92 = new androidx.room.migration.Migration(90, 92) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only the null check runs. A version-90 file must already match the version-92
            // layout, or validation after migration rejects it.
            Intrinsics.checkNotNullParameter(database, "database");
        }
    };
    private static final androidx.room.migration.Migration[] MIGRATIONS;

    public static final LoginEditRoomDatabase getInstance() {
        return INSTANCE;
    }

    public static final androidx.room.migration.Migration[] getMIGRATIONS() {
        return MIGRATIONS;
    }

    public static final androidx.room.migration.Migration getMIGRATION_90_92() {
        return MIGRATION_90_92;
    }

    /**
     * This is public, so a caller can replace INSTANCE or clear it. After it is cleared, the next
     * buildDatabase builds a fresh database.
     */
    public static final void setInstance(LoginEditRoomDatabase loginEditRoomDatabase) {
        INSTANCE = loginEditRoomDatabase;
    }

    public static final class LoginEditCompanion {
        public LoginEditCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private LoginEditCompanion() {
        }

        public final androidx.room.migration.Migration createMigration(int startVer) {
            return new RebuildMigration(startVer);
        }

        public final LoginEditRoomDatabase buildDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            LoginEditRoomDatabase instance = LoginEditRoomDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Re-read under the lock so that a second thread that waited here reuses the
                    // database the first one built.
                    instance = LoginEditRoomDatabase.getInstance();
                    if (instance == null) {
                        // Arrays.copyOf passes a fresh copy of the array as varargs. Start
                        // versions 1 to 89, 90 and 91 are all distinct, so each start version maps
                        // to exactly one migration.
                        RoomDatabase db = Room.databaseBuilder(context, LoginEditRoomDatabase.class, "login_edit.db").addMigrations(Arrays.copyOf(getMigrations(), getMigrations().length)).addMigrations(getMigration90To92()).build();
                        LoginEditRoomDatabase.setInstance((LoginEditRoomDatabase) db);
                        Intrinsics.checkNotNullExpressionValue(db, "databaseBuilder(\n       …  .also { INSTANCE = it }");
                        instance = (LoginEditRoomDatabase) db;
                    }
                }
            }
            return instance;
        }

        public final androidx.room.migration.Migration[] getMigrations() {
            return LoginEditRoomDatabase.getMIGRATIONS();
        }

        public final androidx.room.migration.Migration getMigration90To92() {
            return LoginEditRoomDatabase.getMIGRATION_90_92();
        }
    }

    public static final LoginEditRoomDatabase getDatabase(Context context) {
        return LoginEditCompanion.buildDatabase(context);
    }

    static {
        // Versions 1 to 89 and 91 are each rebuilt straight to 92
        List mutableList = CollectionsKt.toMutableList(new kotlin.ranges.IntRange(1, 89));
        mutableList.add(Integer.valueOf(91));
        Iterable iterable = (Iterable) mutableList;
        // The list holds 89 + 1 = 90 versions, so the ArrayList is presized to 90 and MIGRATIONS
        // ends up with 90 entries.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(LoginEditCompanion.createMigration(((Number) it.next()).intValue()));
        }
        Object[] array = arrayList.toArray(new androidx.room.migration.Migration[0]);
        MIGRATIONS = (androidx.room.migration.Migration[]) array;
    }
}
