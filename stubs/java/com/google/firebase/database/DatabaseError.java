// Stand-in for Firebase Realtime Database's DatabaseError (the database client is not served here).
// The local tree never cancels a listener, so nothing creates one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
