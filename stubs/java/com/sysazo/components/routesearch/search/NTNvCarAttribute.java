/*
 * Stand-in for the native car attribute of the route search engine (NvSearcher), which is not
 * available here: it keeps the values it is given under a handle that no native code reads.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.map3.render.ndk.NvStandIn;

class NTNvCarAttribute {

    private long handle = NvStandIn.handle();
    private int vehicleType;
    private int height = -1;
    private int width = -1;
    private int length = -1;
    private int weight = -1;
    private int maxLoad = -1;
    private int axleWeight = -1;
    private boolean dangerousGoods;

    long getHandle() {
        return handle;
    }

    void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    void setHeight(int height) {
        this.height = height;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setLength(int length) {
        this.length = length;
    }

    void setWeight(int weight) {
        this.weight = weight;
    }

    void setMaxLoad(int maxLoad) {
        this.maxLoad = maxLoad;
    }

    void setAxleWeight(int axleWeight) {
        this.axleWeight = axleWeight;
    }

    void setDangerousGoods(boolean dangerousGoods) {
        this.dangerousGoods = dangerousGoods;
    }

    void destroy() {
        handle = 0;
    }
}
