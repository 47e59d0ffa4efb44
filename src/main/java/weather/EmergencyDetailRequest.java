/*
 * Describes one API call for emergency detail data at a given lat and lon. The constructor keeps
 * the two strings and builds a Json codec that ignores unknown keys. getPath places lat and lon in
 * the query string. Policy, parameters, body and retry rule come from ApiRequest.Defaults.
 * parseResponse decodes only the response's "result" object into SyneLioDetailResponse.
 */
package weather;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;

import kotlinx.serialization.SerializersKt;

import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import synelio.SyneLioDetailResponse;

public final class EmergencyDetailRequest implements ApiRequest {
    public static final Companion Companion = new Companion(null);
    /**
     * Computed once when the class loads, so a later change to ApiUrls.getSmartPath is not
     * reflected.
     */
    private static final String DETAIL_PATH = ApiUrls.getSmartPath() + "weather/emergency/detail";
    private final String lat;
    private final String lon;
    private final Json json;

    public EmergencyDetailRequest(String lat, String lon) {
        Intrinsics.checkNotNullParameter(lat, "lat");
        Intrinsics.checkNotNullParameter(lon, "lon");
            this.lat = lat;
            this.lon = lon;
        // Each request builds its own codec from EmergencyDetailJsonConfig, so extra fields in the
        // response do not fail decoding.
        this.json = JsonKt.Json(Json.Default, EmergencyDetailJsonConfig.INSTANCE);
    }

    @Override
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    @Override
    public String getPath() {
        // appendQueryParameter encodes the values: lat "35.6" and lon "139.7" yield a URL ending
        // in weather/emergency/detail?lat=35.6&lon=139.7.
        String builder = new Uri.Builder()
                .scheme(ApiEndpoints.getScheme())
                .authority(ApiEndpoints.getHost())
                .path(DETAIL_PATH)
                .appendQueryParameter("lat", lat)
                .appendQueryParameter("lon", lon)
                .toString();
        Intrinsics.checkNotNullExpressionValue(builder, "Builder()\n              \u2026              .toString()");
        return builder;
    }

    @Override
    public Map getParams() {
        return ApiRequest.Defaults.defaultParams(this);
    }

    @Override
    public MultipartBody.Builder buildBody() {
        return ApiRequest.Defaults.defaultBody(this);
    }

    @Override
    public boolean shouldRetry() {
        return ApiRequest.Defaults.defaultShouldRetry(this);
    }

    @Override
    public SyneLioDetailResponse parseResponse(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // getJSONObject throws JSONException when "result" is missing or not an object.
            JSONObject result = jsonObject.getJSONObject("result");
            Json jsonCodec = this.json;
            String resultJson = result.toString();
            Intrinsics.checkNotNullExpressionValue(resultJson, "result.toString()");
            return (SyneLioDetailResponse) jsonCodec.decodeFromString(SerializersKt.serializer(jsonCodec.getSerializersModule(), Reflection.typeOf(SyneLioDetailResponse.class)), resultJson);
        } catch (Throwable thrown) {
            // Every Throwable, including a failed null check above, leaves unchanged. rethrow
            // never returns, and the throw in front of it only ends the method without a return
            // value.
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
