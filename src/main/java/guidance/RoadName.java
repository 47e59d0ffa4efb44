/*
 * An immutable set of road names, the official name, the popular name and the expressway
 * numbering, each with its reading. The constructor is package-private, so only the guidance
 * package builds one, and no getter exposes any field.
 */
package guidance;

/**
 * 道路の正式名称・通称・高速道路番号, それぞれの読み. 空の値は "".
 */
public final class RoadName {
    private final String officialName;
    private final String officialNameKana;
    private final String popularName;
    private final String popularNameKana;
    private final String expresswayNumbering;
    private final String expresswayNumberingKana;

    RoadName(String officialName, String officialNameKana, String popularName, String popularNameKana,
             String expresswayNumbering, String expresswayNumberingKana) {
        this.officialName = officialName;
        this.officialNameKana = officialNameKana;
        this.popularName = popularName;
        this.popularNameKana = popularNameKana;
        this.expresswayNumbering = expresswayNumbering;
        this.expresswayNumberingKana = expresswayNumberingKana;
    }
}
