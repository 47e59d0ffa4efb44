/*
 * Describes one API call that sends a visit id, with optional coordinates and optional parking
 * coordinates, as URL query parameters. Each coordinate pair is sent only when both of its values
 * are present. parseResponse decodes the whole response object, not a child of it, into an
 * UpdateVisitResponse, using a Json that skips unknown keys. shouldRetry returns false, while
 * policy, params and body come from ApiRequest.Defaults.
 */
package visit.network;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;
import app.visit.UpdateVisitResponse;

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

public final class UpdateVisitLocationRequest implements ApiRequest {

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Built once at class load from ApiUrls.getSmartPath() and the endpoint name.
     */
    private static final String UPDATE_LOCATION_PATH =
            ApiUrls.getSmartPath() + "data/UpdateVisitLocation";

    private final String visitId;
    private final String lat;
    private final String lon;
    private final String parkingLat;
    private final String parkingLon;
    private final Json json;

    @NotNull
    @Override
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    @NotNull
    @Override
    public String getPath() {
        Uri.Builder builder =
                new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost())
                        .path(UPDATE_LOCATION_PATH)
                        .appendQueryParameter("visitId", this.visitId);
        // A pair goes in together or not at all. With lat "35.1" and lon null, neither key is
        // added, so the query never carries half a coordinate.
        if (this.lat != null && this.lon != null) {
            builder.appendQueryParameter("lat", this.lat).appendQueryParameter("lon", this.lon);
        }

        // The parking pair follows the same both-or-nothing rule, separately from the first pair,
        // so a call can carry one pair, both pairs or neither.
        if (this.parkingLat != null && this.parkingLon != null) {
            builder.appendQueryParameter("parkingLat", this.parkingLat)
                    .appendQueryParameter("parkingLon", this.parkingLon);
        }

        String url = builder.toString();
        Intrinsics.checkNotNullExpressionValue(url, "Builder()\n            .s…\n            }.toString()");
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
        // Always false here, unlike RegisterVisitRequest and UpdateVisitRequest, which use the
        // default retry rule.
        return false;
    }

    @Nullable
    @Override
    public UpdateVisitResponse parseResponse(@NotNull JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Json format = this.json;
        // Unlike RegisterVisitRequest, no "result" child is taken here. The whole object is
        // decoded, so UpdateVisitResponse must match the top-level fields.
        String jsonString = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.toString()");
        SerializersModule module = format.getSerializersModule();

        return (UpdateVisitResponse) format.decodeFromString(
                SerializersKt.serializer(module, Reflection.typeOf(UpdateVisitResponse.class)), jsonString);
    }

    /**
     * Only visitId is required. A null coordinate just means its pair is left off the URL.
     */
    public UpdateVisitLocationRequest(@NotNull String visitId,
                                      @Nullable String lat,
                                      @Nullable String lon,
                                      @Nullable String parkingLat,
                                      @Nullable String parkingLon) {
        Intrinsics.checkNotNullParameter(visitId, "visitId");
        this.visitId = visitId;
        this.lat = lat;
        this.lon = lon;
        this.parkingLat = parkingLat;
        this.parkingLon = parkingLon;
        // ignoreUnknownKeys lets extra response fields through. Missing required fields still make
        // decodeFromString throw.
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

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
