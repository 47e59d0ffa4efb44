/*
 * Holds layout resource ids as static int constants, several under more than one name. The
 * defined-regulation dialog has three names and the road-regulation dialog has two. The congestion
 * names and the traffic-regulation names all resolve to the same traffic info layout.
 */
package app.mapscreen;

import biz.sysazo.fleet.R;

/**
 * マップ画面と地図ダイアログのレイアウトリソースの参照エントリ。
 */
public abstract class LayoutIds {
    public static final int trafficMap = R.layout.fragment_map;
    public static final int map_defined_regulation_dialog = R.layout.map_layer_defined_regulation_dialog;
    public static final int mapDefinedRegulationDialog = map_defined_regulation_dialog;
    public static final int DEFINED_REGULATION_DIALOG = map_defined_regulation_dialog;
    public static final int map_road_regulation_dialog = R.layout.map_layer_road_regulation_dialog;
    public static final int soldaVoDialog = map_road_regulation_dialog;
    public static final int map_traffic_congestion_dialog = R.layout.map_layer_traffic_info_dialog;
    public static final int congestionDialog = map_traffic_congestion_dialog;
    /**
     * This is the same R.layout entry as the congestion dialog, so editing that layout file
     * changes both dialogs.
     */
    public static final int map_traffic_regulation_dialog = R.layout.map_layer_traffic_info_dialog;
    public static final int TRAFFIC_REGULATION_DIALOG = map_traffic_regulation_dialog;
}
