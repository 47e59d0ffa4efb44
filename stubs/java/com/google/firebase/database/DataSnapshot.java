// Stand-in for Firebase Realtime Database's DataSnapshot (the database client is not served here):
// a key and a copy of the value found under it in LocalTree.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.toBean(value, valueType);
    }
}
