/*
 * Describes the palettes one region offers: a default palette detail plus a set of custom palette
 * names, checked by name lookup.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Collections;
import java.util.Set;

/**
 * The palettes one region offers: its default palette and the names of its custom palettes.
 */
public final class NTPaletteMetaInfo {

    /** One palette of the region. */
    public static final class Detail {
        private final String paletteName;

        public Detail(String paletteName) {
            this.paletteName = paletteName;
        }

        public String getPaletteName() {
            return paletteName;
        }

        @Override
        public boolean equals(Object o) {
            // Equal palette names make equal details; paletteName must not be null, since equals
            // and hashCode call methods on it.
            return o instanceof Detail && paletteName.equals(((Detail) o).paletteName);
        }

        @Override
        public int hashCode() {
            return paletteName.hashCode();
        }
    }

    private final Detail defaultDetail;
    private final Set<String> customPaletteNames;

    public NTPaletteMetaInfo(Detail defaultDetail, Set<String> customPaletteNames) {
        this.defaultDetail = defaultDetail;
        // Read-only view: no change goes through this object, though the caller's set still backs
        // it.
        this.customPaletteNames = Collections.unmodifiableSet(customPaletteNames);
    }

    public Detail getDefaultDetail() {
        return defaultDetail;
    }

    public boolean hasCustomPalette(String name) {
        // A null name returns false before contains runs, so a set that rejects null lookups never
        // sees one.
        return name != null && customPaletteNames.contains(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMetaInfo)) {
            return false;
        }
        NTPaletteMetaInfo other = (NTPaletteMetaInfo) o;
        // Metas match when default details and custom name sets match; set equality ignores order.
        return defaultDetail.equals(other.defaultDetail) && customPaletteNames.equals(other.customPaletteNames);
    }

    @Override
    public int hashCode() {
        return 31 * defaultDetail.hashCode() + customPaletteNames.hashCode();
    }
}
