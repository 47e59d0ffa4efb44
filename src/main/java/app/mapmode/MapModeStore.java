/*
 * Keeps the navigation map's display mode as a string label in AppDataStore and converts it to and
 * from the MapMode enum. setMode writes the enum's label, and getMode reads that string back and
 * resolves it through fromLabel, so the two only round-trip while the labels stay unchanged. Each
 * constant also pairs with a MapFragmentParts.MapPartsType, and fromApiMode resolves an enum from
 * that type. A stored string that is null or matches no label makes getMode return null.
 */
package app.mapmode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.layer2.MapFragmentParts;
import biz.sysazo.fleet.app.AppDataStore;

/**
 * ナビマップのモードをストアするクラス
 */
public abstract class MapModeStore {
    private static final Object lock = new Object();
    /**
     * ナビマップのモード
     * {@link MapFragmentParts.MapPartsType}の値と対応している
     */
    public enum MapMode {
        MAP_MODE(MapFragmentParts.MapPartsType.MAP_MODE, "MAP_MODE"),
        HIGHWAY_MODE(MapFragmentParts.MapPartsType.HIGHWAY_MODE, "HIGHWAY_MODE"),
        LIST_MODE(MapFragmentParts.MapPartsType.LIST_MODE, "LIST_MODE"),
        TBT_MODE(MapFragmentParts.MapPartsType.TBT_MODE, "TBT_MODE");

        private final MapFragmentParts.MapPartsType apiMode;
        /**
         * The label is the persisted form, so renaming it stops fromLabel from recognising values
         * saved earlier.
         */
        private final String label;

        MapMode(MapFragmentParts.MapPartsType apiMode, String label) {
            this.apiMode = apiMode;
            this.label = label;
        }

        /**
         * Scans every constant and needs an exact, case-sensitive match, so "map_mode" returns
         * null, not MAP_MODE.
         */
        public static MapMode fromLabel(String label) {
            if (label == null) {
                return null;
            }
            for (MapMode mode : MapMode.values()) {
                if (label.equals(mode.getLabel())) {
                    return mode;
                }
            }
            return null;
        }

        /**
         * A null apiMode makes the enum switch throw NullPointerException, and any MapPartsType
         * constant not listed below returns null.
         */
        public static MapMode fromApiMode(MapFragmentParts.MapPartsType apiMode) {
            switch (apiMode) {
                case MAP_MODE:
                    return MAP_MODE;
                case HIGHWAY_MODE:
                    return HIGHWAY_MODE;
                case LIST_MODE:
                    return LIST_MODE;
                case TBT_MODE:
                    return TBT_MODE;
                default:
                    return null;
            }
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * ナビマップのモードを取得する
     *
     * @return Mapモード
     */
    @Nullable
    public static MapMode getMode() {
        String modeName = AppDataStore.getInstance().getNavigationMapPartsType();
        return MapMode.fromLabel(modeName);
    }

    /**
     * ナビマップのモードを保存する
     *
     * @param mode Mapモード
     */
    public static void setMode(@NonNull MapMode mode) {
        AppDataStore.getInstance().setNavigationMapPartsType(mode.getLabel());
    }
}
