/*
 * Holds one cached object with an attributes map and a timestamp; the setters are package-private,
 * so only this package fills it, while getValue and getTimestamp are public.
 */
package com.sysazo.components.routesearch.search;

import java.util.Map;

public class CachedValue {
    private Map attributes;
    private long timestamp;
    private Object value;

    /**
     * Starts empty, with a null value and attributes and a timestamp of zero.
     */
    CachedValue() {
        this.value = null;
        this.attributes = null;
        this.timestamp = 0L;
    }

    public Object getValue() {
        return this.value;
    }

    Map getAttributes() {
        return this.attributes;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    void setValue(Object value) {
        this.value = value;
    }

    void setAttributes(Map attributes) {
        this.attributes = attributes;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
