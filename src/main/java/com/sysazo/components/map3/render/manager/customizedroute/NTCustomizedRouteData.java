/*
 * Pairs a JSON properties object with mesh-cluster line info. The constructor stores both
 * references as given and the getters return those same references, so either may be null.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

import com.google.gson.JsonObject;

/**
 * カスタマイズルートデータ保持クラス.
 */
public class NTCustomizedRouteData {

    private JsonObject mPropertiesObject;
    private NTMeshClusterLineInfo mLineInfo;

    public NTCustomizedRouteData(JsonObject properties, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = properties;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public JsonObject getPropertiesObject() {
        return mPropertiesObject;
    }
}
