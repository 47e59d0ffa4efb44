/*
 * Value key naming which palette to fetch: density, language, palette name and worldwide flag.
 * Equality and hashing cover all four fields, with null-safe string checks, so keys can index hash
 * maps.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

/**
 * Which palette is asked for: screen density, language, palette name and whether the worldwide
 * map is on. Equal keys ask for the same palette.
 */
public final class NTPaletteKey {

    /**
     * Used only by createDefaultKey; the constructor takes any values, nulls included.
     */
    private static final float DEFAULT_DENSITY = 1.0f;
    private static final String DEFAULT_LANG = "ja";
    private static final String DEFAULT_NAME = "";

    private final float density;
    private final String lang;
    private final String name;
    private final boolean worldwideEnable;

    public NTPaletteKey(float density, String lang, String name, boolean worldwideEnable) {
        this.density = density;
        this.lang = lang;
        this.name = name;
        this.worldwideEnable = worldwideEnable;
    }

    /**
     * Builds a key from the default density, language and name with worldwide off; each call
     * returns a new object equal to every other default key.
     */
    public static NTPaletteKey createDefaultKey() {
        return new NTPaletteKey(DEFAULT_DENSITY, DEFAULT_LANG, DEFAULT_NAME, false);
    }

    public float getDensity() {
        return density;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public boolean isWorldwideEnable() {
        return worldwideEnable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTPaletteKey)) {
            return false;
        }
        NTPaletteKey other = (NTPaletteKey) o;
        // Float.compare counts NaN equal to NaN and 0.0f unlike -0.0f, matching the bit-based
        // hash, so equal keys always hash alike.
        return Float.compare(density, other.density) == 0 && worldwideEnable == other.worldwideEnable
                && equal(lang, other.lang) && equal(name, other.name);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Starts from the float's bits (1.0f gives 1065353216), then folds each field in by 31
        // with int overflow wrapping; null strings add 0.
        int result = Float.floatToIntBits(density);
        result = 31 * result + (lang != null ? lang.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (worldwideEnable ? 1 : 0);
        return result;
    }
}
