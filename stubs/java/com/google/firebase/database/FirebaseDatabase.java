// Stand-in for Firebase Realtime Database's FirebaseDatabase (the database client is not served
// here): one LocalTree per Firebase app name, held in this process on this machine.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private final LocalTree tree = new LocalTree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        String name = app == null ? "[DEFAULT]" : app.getName();
        FirebaseDatabase database = INSTANCES.get(name);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(name, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The tree lives for the process; nothing more to keep.
    }
}
