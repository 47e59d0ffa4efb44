/*
 * An immutable district name with its reading; only the name has a getter, and the reading stays
 * private.
 */
package guidance;

/**
 * 方面名とその読み. 空の値は "".
 */
public final class DistrictName {
    private final String name;
    private final String nameKana;

    DistrictName(String name, String nameKana) {
        this.name = name;
        this.nameKana = nameKana;
    }

    public String getName() {
        return name;
    }
}
