/*
 * Describes one API call that sends a visit name, an address and a latitude/longitude pair to the
 * RegisterVisit endpoint, all four as URL query parameters. getPath joins the endpoint scheme,
 * host, a fixed path and the four values. Policy, params, body and retry rules all come from
 * ApiRequest.Defaults. parseResponse takes the object under the "result" key and decodes it into a
 * VisitResponse, using a Json instance that skips unknown keys.
 */
package visit.network;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;
import app.visit.VisitResponse;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.SerializersModule;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class RegisterVisitRequest implements ApiRequest {

    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Computed once when the class loads, by appending the endpoint name to
     * ApiUrls.getSmartPath().
     */
    private static final String REGISTER_VISIT_PATH = ApiUrls.getSmartPath() +
            "data/RegisterVisit";

    private final String visitName;
    private final String address;
    /**
     * Latitude and longitude are held as strings and sent as given; no number parsing happens
     * here.
     */
    private final String lat;
    private final String lon;
    private final Json json;

    @NotNull
    @Override
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    @NotNull
    @Override
    public String getPath() {
        // Uri.Builder percent-encodes each query value, so spaces or ampersands in the name or
        // address do not split the query string.
        String url = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(
                ApiEndpoints.getHost())
                .path(REGISTER_VISIT_PATH)
                .appendQueryParameter("visitName", this.visitName)
                .appendQueryParameter("address", this.address)
                .appendQueryParameter("lat", this.lat)
                .appendQueryParameter("lon", this.lon)
                .toString();
        Intrinsics.checkNotNullExpressionValue(url, "Builder()\n              …              .toString()");
        return url;
    }

    @NotNull
    @Override
    public Map getParams() {
        return ApiRequest.Defaults.defaultParams(this);
    }

    @Nullable
    @Override
    public MultipartBody.Builder buildBody() {
        return ApiRequest.Defaults.defaultBody(this);
    }

    @Override
    public boolean shouldRetry() {
        return ApiRequest.Defaults.defaultShouldRetry(this);
    }

    @Nullable
    @Override
    public VisitResponse parseResponse(@NotNull JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // getJSONObject throws a JSONException when "result" is missing or is not an object.
            // The catch below passes that exception on unchanged.
            JSONObject result = jsonObject.getJSONObject("result");
            Json format = json;
            // The child object is turned back into text because decodeFromString reads a string,
            // not a JSONObject.
            String jsonString = result.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "result.toString()");
            SerializersModule module = format.getSerializersModule();
            return (VisitResponse) format.decodeFromString(SerializersKt.serializer(module, Reflection.typeOf(VisitResponse.class)), jsonString);
        } catch (Throwable thrown) {
            // Every throwable, including decoding errors from the serializer, leaves this method
            // as it came in, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public RegisterVisitRequest(@NotNull String visitName,
                                @NotNull String address,
                                @NotNull String lat,
                                @NotNull String lon) {
        Intrinsics.checkNotNullParameter(visitName, "visitName");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(lat, "lat");
        Intrinsics.checkNotNullParameter(lon, "lon");
        this.visitName = visitName;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        // Each request builds its own Json with ignoreUnknownKeys, so extra fields in the response
        // do not fail decoding. Required fields that are missing still do.
        this.json = JsonKt.Json(Json.Default, new Function1() {

            @Override
            public Object invoke(Object p1) {
                configure((JsonBuilder) p1);
                return Unit.INSTANCE;
            }

            public final void configure(@NotNull JsonBuilder builder) {
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
            }

        });
    }

    /**
     * Holds no fields or methods beyond its constructors.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
