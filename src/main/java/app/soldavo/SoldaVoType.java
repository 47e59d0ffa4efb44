package app.soldavo;

import biz.sysazo.fleet.R;

/**
 * The kinds of road regulation for vehicles, each with its map icon and dialog name.
 */
public enum SoldaVoType {
    CLOSED(R.drawable.map_soldavo_closed, R.string.map_soldavo_name_closed),
    NO_ENTRY(R.drawable.map_soldavo_no_entry, R.string.map_soldavo_name_no_entry),
    HEIGHT(R.drawable.map_soldavo_height, R.string.map_soldavo_name_height),
    WIDTH(R.drawable.map_soldavo_width, R.string.map_soldavo_name_width),
    WEIGHT(R.drawable.map_soldavo_weight, R.string.map_soldavo_name_weight),
    DANGEROUS_OBJECTS(R.drawable.map_soldavo_dangerous_objects, R.string.map_soldavo_name_dangerous_objects),
    /** More regulations were tapped than can be shown; it has no icon. */
    OVER_CLICK_COUNT_LIMIT(0, R.string.map_soldavo_name_over_click_count_limit);

    /** The map icon (drawable) and the name the regulation dialog shows (string). */
    public final int mapIcon;
    public final int dialogIcon;

    SoldaVoType(int mapIcon, int dialogIcon) {
        this.mapIcon = mapIcon;
        this.dialogIcon = dialogIcon;
    }

    /** The type whose name() is typeName, or null. */
    public static SoldaVoType fromTypeName(String typeName) {
        for (SoldaVoType type : values()) {
            if (type.name().equals(typeName)) {
                return type;
            }
        }
        return null;
    }

    public int getIconId() {
        return mapIcon;
    }
}
