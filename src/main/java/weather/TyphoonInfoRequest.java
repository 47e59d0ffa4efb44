/*
 * Describes the API call for typhoon information, which takes no arguments. getPath is scheme,
 * host and a fixed path with no query. Policy, parameters, body and retry rule come from
 * ApiRequest.Defaults. parseResponse decodes the response's "result" array into a List of
 * TyphoonInfoResponse, using a Json from TyphoonJsonConfig that ignores unknown keys.
 */
package weather;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;

import kotlinx.serialization.SerializersKt;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;
import kotlin.jvm.internal.Intrinsics;

import typhoon.TyphoonInfoResponse;

public final class TyphoonInfoRequest implements ApiRequest {
    public static final Companion Companion = new Companion(null);
    private static final String TYPHOON_PATH;
    private final Json json = JsonKt.Json(Json.Default, TyphoonJsonConfig.INSTANCE);

    @Override // app.api.ApiRequest
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    static {
        // Runs once when the class loads, after Companion is created. TYPHOON_PATH therefore holds
        // the smart path as it was then, followed by weather/GetTyphoonInfo.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.getSmartPath());
        sb.append("weather/GetTyphoonInfo");
        TYPHOON_PATH = sb.toString();
    }

    public Map getParams() {
        return ApiRequest.Defaults.defaultParams(this);
    }

    public MultipartBody.Builder buildBody() {
        return ApiRequest.Defaults.defaultBody(this);
    }

    public boolean shouldRetry() {
        return ApiRequest.Defaults.defaultShouldRetry(this);
    }

    @Override // app.api.ApiRequest
    public String getPath() {
        // No query parameters are added, so every instance returns the same URL.
        String builder = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(TYPHOON_PATH).toString();
        Intrinsics.checkNotNullExpressionValue(builder, "Builder()\n              \u2026              .toString()");
        return builder;
    }

    @Override // app.api.ApiRequest
    public List parseResponse(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // Unlike the emergency requests, "result" must be a JSON array. A missing key or
            // another type throws JSONException, and an empty array decodes to an empty list.
            JSONArray result = jsonObject.getJSONArray("result");
            Json jsonCodec = this.json;
            String resultJson = result.toString();
            Intrinsics.checkNotNullExpressionValue(resultJson, "result.toString()");
            // The serializer is built for List<TyphoonInfoResponse>, so each array element must
            // match TyphoonInfoResponse apart from unknown keys.
            return (List) jsonCodec.decodeFromString(SerializersKt.serializer(jsonCodec.getSerializersModule(), Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(TyphoonInfoResponse.class)))), resultJson);
        } catch (Throwable thrown) {
            // Every Throwable passes through unchanged; rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the JSON parser without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
