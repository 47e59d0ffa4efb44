/*
 * Holds the vehicle options that FollowRoadState copies into each car section. The vehicle type
 * starts as STANDARD, the spec starts unset, the enabled flag starts true, and getPointType always
 * returns null.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.SerializableModel;
import com.sysazo.components.routesearch.search.VehicleType;

public class CarSearchOptions {

    private VehicleType roadAlertType = VehicleType.STANDARD;

    private NTCarSection.CarSpec carSpec;

    private boolean carType = true;

    public SerializableModel getPointType() {
        return null;
    }
    
    public NTCarSection.CarSpec getCarSpec() {
        return carSpec;
    }
    
    /**
     * Returns the roadAlertType field; the boolean carType field is what isEnabled reports.
     */
    public VehicleType getCarType() {
        return roadAlertType;
    }
    
    public boolean isEnabled() {
        return carType;
    }
}
