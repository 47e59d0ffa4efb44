/*
 * A main-screen callback extension for showing a result list or a single spot detail, updating
 * that detail and clearing the selection.
 */
package app.peltaria;

import app.base.MainScreenCallback;

import biz.sysazo.fleet.value.AbsSpotDetailValue;

public interface SpotDetailView extends MainScreenCallback {
    void clearSelection();

    boolean isSpotDetailVisible();

    void showResults();

    void showSpotDetail(AbsSpotDetailValue absSpotDetailValue);

    void updateSpotDetail(AbsSpotDetailValue absSpotDetailValue);
}
