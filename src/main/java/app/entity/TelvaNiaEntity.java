package app.entity;

import matter.TelvaNia;

/**
 * A row of matter_status_t: a matter status the company defined. The text columns may be null
 * in the table; the domain status takes empty text for them.
 */
public final class TelvaNiaEntity {
    private final int id;
    private final String name;
    private final Integer dispOrder;
    private final String type;
    private final String color;

    public TelvaNiaEntity(int id, String name, Integer dispOrder, String type, String color) {
        this.id = id;
        this.name = name;
        this.dispOrder = dispOrder;
        this.type = type;
        this.color = color;
    }

    public TelvaNia toTelvaNia() {
        return new TelvaNia(id, name == null ? "" : name, dispOrder == null ? 0 : dispOrder,
                TelvaNia.TelvaNiaType.Companion.fromCode(type), color == null ? "" : color, null);
    }
}
