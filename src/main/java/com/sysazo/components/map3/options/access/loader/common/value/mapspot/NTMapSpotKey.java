/*
 * Value key for map spot requests, naming the spot category; keys match, and hash alike, when the
 * categories are equal strings or both null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import java.util.Objects;

/**
 * What a map spot request asks for: the category of the spots.
 */
public final class NTMapSpotKey {
    private final String category;

    public NTMapSpotKey(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapSpotKey)) {
            return false;
        }
        NTMapSpotKey other = (NTMapSpotKey) o;
        return Objects.equals(category, other.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category);
    }
}
