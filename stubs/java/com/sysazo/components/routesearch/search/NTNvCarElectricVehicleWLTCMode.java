/*
 * Stand-in for the native electric vehicle consumption (WLTC mode) of the route search engine
 * (NvSearcher), which is not available here: it keeps the values it is given under a handle that
 * no native code reads.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.map3.render.ndk.NvStandIn;

class NTNvCarElectricVehicleWLTCMode {

    private long handle = NvStandIn.handle();
    private int lowConsumption = -1;
    private int mediumConsumption = -1;
    private int highConsumption = -1;
    private int totalConsumption = -1;

    long getHandle() {
        return handle;
    }

    void setLowConsumption(int consumption) {
        lowConsumption = consumption;
    }

    void setMediumConsumption(int consumption) {
        mediumConsumption = consumption;
    }

    void setHighConsumption(int consumption) {
        highConsumption = consumption;
    }

    void setTotalConsumption(int consumption) {
        totalConsumption = consumption;
    }

    void destroy() {
        handle = 0;
    }
}
