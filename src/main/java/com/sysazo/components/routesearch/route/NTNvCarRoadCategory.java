package com.sysazo.components.routesearch.route;

/**
 * 測位結果のリンク属性から道路種別を求める.
 */
public final class NTNvCarRoadCategory {

    private NTNvCarRoadCategory() {
    }

    /**
     * The link's road attribute carries the category code itself, as a matched position's does;
     * the toll type and the car-only flag do not change it.
     */
    public static NTCarRoadCategory toCarRoadCategory(int roadAttribute, int linkTollType, boolean carOnly) {
        return NTCarRoadCategory.getName(roadAttribute);
    }
}
