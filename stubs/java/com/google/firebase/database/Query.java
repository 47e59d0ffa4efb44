// Stand-in for Firebase Realtime Database's Query (the database client is not served here): only
// the members the app calls. Listeners are told on the main thread, as the real client does.
package com.google.firebase.database;

public class Query {
    final LocalTree tree;
    final String path;

    Query(LocalTree tree, String path) {
        this.tree = tree;
        this.path = path;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.removeListener(path, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addValueListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(path, listener);
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is local already.
    }

    /**
     * Children are always given in key order, which push() keys make the order of writing.
     */
    public Query orderByKey() {
        return this;
    }
}
