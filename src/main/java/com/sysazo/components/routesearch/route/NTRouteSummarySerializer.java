/*
 * Turns a summary JSON object into the concrete NTRouteSummary subclass for a transport mode.
 * parseSummary maps the transport int to a TransportMode. parseWithGson then picks the summary
 * class and the matching identifier class, and builds a Gson instance whose adapter sends every
 * RouteSearchIdentifier element to that concrete class. After parsing, the caller's transport,
 * creator type and route ID replace the parsed values when given. A syntax error is rethrown as
 * JSONException, while any other parse failure is logged and yields null.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import com.sysazo.components.routesearch.search.TransportMode;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import app.compress.Logger;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * NTRouteSummaryのシリアライザ
 */
public abstract class NTRouteSummarySerializer {

    private static final String TAG = NTRouteSummarySerializer.class.getSimpleName();

    /**
     * 経路サマリを構築する
     *
     * @param json          サマリJSON
     * @param transport     交通手段
     * @param createFrom    経路の作成元種別
     * @param routeId       経路ID
     * @return 経路サマリ
     * @throws JSONException サマリの解析に失敗した場合
     */
    public static NTRouteSummary parseSummary(
            JsonObject json,
            int transport,
            NTRouteSummary.CreateFrom createFrom,
            String routeId
    ) throws JSONException {
        NTRouteSummary summary = null;
        // This conversion runs outside the try block, so any exception it throws reaches the
        // caller directly.
        TransportMode transportMode = TransportMode.fromValue(transport);
        try {
            summary = parseWithGson(json, transportMode);
        } catch (JsonSyntaxException ex) {
            // Rewraps Gson's unchecked syntax error as the checked JSONException declared by this
            // method.
            throw new JSONException(ex.getMessage());
        } catch (Exception e) {
            // Any other failure is logged and returns null, so callers must check the result for
            // null.
            Logger.errorWithException(TAG, e);
            return null;
        }

        // The transport argument replaces both the Transport value from the JSON and the subclass
        // constructor default.
        summary.setTransport(transport);
        // A null createFrom keeps whatever creator type came from the JSON.
        if (createFrom != null) {
            summary.setCreaterType(createFrom);
        }
        // A null or empty routeId keeps the RouteId parsed from the JSON.
        if (!TextUtils.isEmpty(routeId)) {
            summary.setRouteId(routeId);
        }

        return summary;
    }

    /**
     * Gsonで経路サマリを構築する
     *
     * @param json          サマリJSON
     * @param mode          交通手段
     * @return 経路サマリ
     */
    private static NTRouteSummary parseWithGson(JsonObject json, TransportMode mode) {
        Class summaryClass = summaryClassOf(mode);
        // The adapter is bound to the identifier class for the same mode, so the SameRoute entries
        // match the summary subtype.
        RouteSearchIdentifierSerializer serializer = new RouteSearchIdentifierSerializer(identifierClassOf(mode));
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // A fresh Gson instance is built on each call. The adapter is registered for the abstract
        // base type, which is the element type of the SameRoute list, so Gson can instantiate
        // those elements.
        return (NTRouteSummary) gsonBuilder
                .registerTypeAdapter(NTRouteSummary.RouteSearchIdentifier.class, serializer)
                .create()
                .fromJson(json, summaryClass);
    }

    /**
     * 交通手段に対応する経路サマリの型を取得する
     *
     * @param mode 交通手段
     * @return 経路サマリの型
     */
    private static Class summaryClassOf(TransportMode mode) {
        // Any mode not listed, including unknown ones, falls to the car summary. Keep this in step
        // with identifierClassOf.
        switch (mode) {
            case WALK:
                return NTWalkRouteSummary.class;
            case BICYCLE:
                return NTBicycleRouteSummary.class;
            case PUBLIC_TRANSPORT:
                return NTPublicTransRouteSummary.class;
            default:
                return NTCarRouteSummary.class;
        }
    }

    /**
     * 交通手段に対応する経路検索識別子の型を取得する
     *
     * @param mode 交通手段
     * @return 経路検索識別子の型
     */
    private static Class identifierClassOf(TransportMode mode) {
        // Must map each mode the same way summaryClassOf does, or the identifiers would not match
        // their summary subclass.
        switch (mode) {
            case WALK:
                return NTWalkRouteSummary.WalkSearchIdentifier.class;
            case BICYCLE:
                return NTBicycleRouteSummary.BicycleSearchIdentifier.class;
            case PUBLIC_TRANSPORT:
                return NTPublicTransRouteSummary.PublicTransIdentifier.class;
            default:
                return NTCarRouteSummary.CarSearchIdentifier.class;
        }
    }

    /**
     * Uses the raw interfaces and is registered only for NTRouteSummary.RouteSearchIdentifier.
     */
    private static class RouteSearchIdentifierSerializer implements JsonDeserializer, JsonSerializer {

        final Class identifierClass;

        RouteSearchIdentifierSerializer(Class clazz) {
            identifierClass = clazz;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeIdentifier((NTRouteSummary.RouteSearchIdentifier)src, typeOfSrc, context);
        }

        @Override
        public NTRouteSummary.RouteSearchIdentifier deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Delegates to the context with the concrete class. That type has no adapter
            // registered, so Gson reads it reflectively instead of coming back into this adapter.
            return (NTRouteSummary.RouteSearchIdentifier) context.deserialize(json, identifierClass);
        }

        public JsonElement serializeIdentifier(NTRouteSummary.RouteSearchIdentifier src, Type typeOfSrc, JsonSerializationContext context) {
            // Serializes as the bound concrete class for the same reason, so the concrete fields
            // are written without recursion.
            return context.serialize(src, identifierClass);
        }
    }
}
