/*
 * Callbacks that the activity hosting NavigationMapFragment must implement, since that fragment
 * casts its activity to this type on attach. It adds map, overlay, spot and location callbacks to
 * MainScreenCallback; the item lists are raw ArrayLists.
 */
package app.navigation.map;

import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import app.base.MainScreenCallback;

import app.geo.LocationFix;

import java.util.ArrayList;

public interface NavigationMapFragmentListener extends MainScreenCallback {
    void setMapMode(int mode);

    void showCategoryItems(ArrayList items, CategoryValue.CategoryType valueType);

    void showSpotInfo(LocationFix spot);

    void showSpotList(ArrayList items);

    void clearMap();

    void onLocationChanged(NTGeoLocation location);

    void updateDisplay();

    void updateLocation(NTGeoLocation location);

    void clearOverlays();

    void refreshOverlays();

    void dispatchEvent(LocationFix locationFix);

    void reload();

    void showParkingSpots(ArrayList spots);
}
