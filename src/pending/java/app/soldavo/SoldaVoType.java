package app.soldavo;

import biz.sysazo.fleet.R;

/**
 * The kinds of road regulation for vehicles, each with its map icon.
 */
public enum SoldaVoType {
    CLOSED(R.drawable.map_soldavo_closed),
    NO_ENTRY(R.drawable.map_soldavo_no_entry),
    HEIGHT(R.drawable.map_soldavo_height),
    WIDTH(R.drawable.map_soldavo_width),
    WEIGHT(R.drawable.map_soldavo_weight),
    DANGEROUS_OBJECTS(R.drawable.map_soldavo_dangerous_objects);

    private final int iconId;

    SoldaVoType(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }
}
