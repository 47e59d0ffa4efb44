/*
 * Builds an INSERT OR REPLACE that stores the given hash in room_master_table under id 42.
 */
package app.room;

public abstract class RoomMasterQueries {
    public static String buildIdentityInsert(String str) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + str + "')";
    }
}
