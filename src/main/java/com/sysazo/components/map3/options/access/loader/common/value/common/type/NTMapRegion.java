package com.sysazo.components.map3.options.access.loader.common.value.common.type;

/**
 * A region the map data is split by (each region has its own palette and marks). The default
 * region stands for the map as a whole. Equal names are the same region.
 */
public final class NTMapRegion {

    private static final String DEFAULT_REGION = "";

    private final String region;

    public NTMapRegion(String region) {
        this.region = region == null ? DEFAULT_REGION : region;
    }

    public static NTMapRegion createDefaultRegion() {
        return new NTMapRegion(DEFAULT_REGION);
    }

    public String getRegion() {
        return region;
    }

    public boolean isDefault() {
        return DEFAULT_REGION.equals(region);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof NTMapRegion && region.equals(((NTMapRegion) o).region));
    }

    @Override
    public int hashCode() {
        return region.hashCode();
    }

    @Override
    public String toString() {
        return "NTMapRegion(" + region + ")";
    }
}
