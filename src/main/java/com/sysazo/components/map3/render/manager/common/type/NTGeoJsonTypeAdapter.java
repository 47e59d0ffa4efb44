package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a GeoJSON feature as the layer's feature class of its geometry type: a MultiLineString
 * gives the line class ({@link NTGeoJsonMultiLineFeature} unless the layer names its own), a
 * MultiPoint the point class where the layer names one. A feature of another geometry type is
 * read as null.
 */
public class NTGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {

    private static final String GEOMETRY = "geometry";
    private static final String TYPE = "type";
    private static final String MULTI_LINE_STRING = "MultiLineString";
    private static final String MULTI_POINT = "MultiPoint";

    private final Class<? extends NTGeoJsonMultiLineFeature> lineClass;
    private final Class<? extends NTAbstractGeoJsonFeature> pointClass;

    public NTGeoJsonTypeAdapter() {
        this(NTGeoJsonMultiLineFeature.class, null);
    }

    public NTGeoJsonTypeAdapter(Class<? extends NTGeoJsonMultiLineFeature> lineClass, Class<? extends NTAbstractGeoJsonFeature> pointClass) {
        this.lineClass = lineClass;
        this.pointClass = pointClass;
    }

    @Override
    public NTAbstractGeoJsonFeature deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement geometry = json.getAsJsonObject().get(GEOMETRY);
        if (geometry == null || !geometry.isJsonObject()) {
            return null;
        }
        JsonElement type = ((JsonObject) geometry).get(TYPE);
        if (type != null && type.isJsonPrimitive() && MULTI_LINE_STRING.equals(type.getAsString())) {
            return context.deserialize(json, lineClass);
        }
        if (pointClass != null && type != null && type.isJsonPrimitive() && MULTI_POINT.equals(type.getAsString())) {
            return context.deserialize(json, pointClass);
        }
        return null;
    }
}
