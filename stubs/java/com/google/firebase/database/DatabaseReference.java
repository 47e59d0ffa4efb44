// Stand-in for Firebase Realtime Database's DatabaseReference (the database client is not served
// here): a path in LocalTree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(LocalTree tree, String path) {
        super(tree, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(tree.nextPushKey());
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(tree, "");
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        tree.set(path, value);
    }
}
