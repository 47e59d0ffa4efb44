// Stand-in for Firebase Realtime Database's ValueEventListener (the database client is not served
// here); see LocalTree for where the data lives.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
