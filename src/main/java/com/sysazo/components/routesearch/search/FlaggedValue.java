/*
 * Immutable, serializable pair of a ShadeType and a boolean flag, both fixed in the constructor;
 * nothing rejects a null value.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public class FlaggedValue implements Serializable {
    private final boolean flag;
    private final ShadeType value;

    public FlaggedValue(ShadeType value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public ShadeType getValue() {
        return value;
    }

    public boolean getFlag() {
        return flag;
    }
}
