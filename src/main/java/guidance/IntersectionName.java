/*
 * An immutable intersection name and numbering with their readings, built only inside the guidance
 * package because the constructor is package-private. Only the name and the numbering have
 * getters.
 */
package guidance;

/**
 * 交差点名とその番号, それぞれの読み. 空の値は "".
 */
public final class IntersectionName {
    private final String name;
    private final String nameKana;
    private final String numbering;
    private final String numberingKana;

    IntersectionName(String name, String nameKana, String numbering, String numberingKana) {
        this.name = name;
        this.nameKana = nameKana;
        this.numbering = numbering;
        this.numberingKana = numberingKana;
    }

    public String getName() {
        return name;
    }

    public String getNumbering() {
        return numbering;
    }
}
