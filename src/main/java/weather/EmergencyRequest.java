/*
 * Builds the call for emergency data at one lat/lon pair and turns its reply into SyneLioResponse.
 * getPath assembles scheme, host, the fixed path and both coordinates as query parameters. Policy,
 * parameters, body and retry all come from ApiRequest.Defaults. parseResponse decodes only the
 * "result" object with a per-instance Json that ignores unknown keys. Fields are set once in the
 * constructor and never changed.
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

import synelio.SyneLioResponse;

/**
 * Same shape as EmergencyDetailRequest, but uses the "weather/emergency" path and decodes
 * SyneLioResponse.
 */
public final class EmergencyRequest implements ApiRequest {
    public static final Companion Companion = new Companion(null);
    /**
     * Evaluated once at class load, so it uses whatever ApiUrls.getSmartPath returns at that
     * moment.
     */
    private static final String PATH = ApiUrls.getSmartPath() + "weather/emergency";
    private final String lat;
    private final String lon;
    private final Json json;

    public EmergencyRequest(String lat, String lon) {
        Intrinsics.checkNotNullParameter(lat, "lat");
        Intrinsics.checkNotNullParameter(lon, "lon");
            this.lat = lat;
            this.lon = lon;
        // EmergencyJsonConfig turns on ignoreUnknownKeys, so fields SyneLioResponse does not
        // declare are skipped instead of failing.
        this.json = JsonKt.Json(Json.Default, EmergencyJsonConfig.INSTANCE);
    }

    @Override
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    @Override
    public String getPath() {
        // Coordinates are encoded as query values: lat "35.6" and lon "139.7" give a URL ending in
        // weather/emergency?lat=35.6&lon=139.7.
        String builder = new Uri.Builder()
                .scheme(ApiEndpoints.getScheme())
                .authority(ApiEndpoints.getHost())
                .path(PATH)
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
    public SyneLioResponse parseResponse(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // Throws JSONException if "result" is absent or not an object, before any decoding.
            JSONObject result = jsonObject.getJSONObject("result");
            Json jsonCodec = this.json;
            String resultJson = result.toString();
            Intrinsics.checkNotNullExpressionValue(resultJson, "result.toString()");
            return (SyneLioResponse) jsonCodec.decodeFromString(SerializersKt.serializer(jsonCodec.getSerializersModule(), Reflection.typeOf(SyneLioResponse.class)), resultJson);
        } catch (Throwable thrown) {
            // All exceptions, whether from the null check, org.json or decoding, pass through
            // unchanged. rethrow never returns normally, and the leading throw only lets the
            // method end without a return.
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
