package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;

/**
 * What a mesh cluster line is: the properties it was served with.
 */
public class NTMeshClusterData {

    private final JsonObject mPropertiesObject;

    public NTMeshClusterData(JsonObject properties) {
        mPropertiesObject = properties;
    }

    public JsonObject getPropertiesObject() {
        return mPropertiesObject;
    }
}
