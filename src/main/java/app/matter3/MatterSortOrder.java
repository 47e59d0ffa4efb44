/*
 * Sort orders for matters, each with a string code from "0" to "4" and a short label; fromCode
 * maps a code back to its constant and returns null for an unknown or null code.
 */
package app.matter3;

public enum MatterSortOrder {
    DEFAULT("0", "default"),
    REGISTER_DATE_TIME("1", "register"),
    MATTER_NAME("2", "name"),
    MATTER_PREFER_TIME("3", "preferTime"),
    VISIT_DISTANCE("4", "distance");

    private String code;
    private String label;

    MatterSortOrder(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public static MatterSortOrder fromCode(String code) {
        for (MatterSortOrder order : values()) {
            if (order.getCode().equals(code)) {
                return order;
            }
        }
        return null;
    }
}
