/*
 * Shares one Room database, message_data.db, built on first request and declaring no DAO getters.
 * getDatabase calls MessageCompanion.buildDatabase. That method returns INSTANCE if it is set;
 * otherwise it locks the companion, checks again and builds, so concurrent first calls create just
 * one database.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MessageRoomDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked check reads a fully built instance.
     */
    private static volatile MessageRoomDatabase INSTANCE;
    public static final MessageCompanion MessageCompanion = new MessageCompanion(null);

    public static final MessageRoomDatabase getInstance() {
        return INSTANCE;
    }

    public static final void setInstance(MessageRoomDatabase messageRoomDatabase) {
        INSTANCE = messageRoomDatabase;
    }

    public static final class MessageCompanion {
        public MessageCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private MessageCompanion() {
        }

        public final MessageRoomDatabase buildDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MessageRoomDatabase instance = MessageRoomDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = MessageRoomDatabase.getInstance();
                    if (instance == null) {
                        // No migrations are registered, so any version change drops and recreates
                        // the tables and their rows are lost.
                        RoomDatabase db = Room.databaseBuilder(context, MessageRoomDatabase.class, "message_data.db").fallbackToDestructiveMigration().build();
                        MessageRoomDatabase.setInstance((MessageRoomDatabase) db);
                        Intrinsics.checkNotNullExpressionValue(db, "databaseBuilder(\n       …  .also { INSTANCE = it }");
                        instance = (MessageRoomDatabase) db;
                    }
                }
            }
            return instance;
        }
    }

    public static final MessageRoomDatabase getDatabase(Context context) {
        return MessageCompanion.buildDatabase(context);
    }
}
