/*
 * Describes one API call that updates a visit. The visit id and the update date-time go in the URL
 * query, while the special instruction goes in the request params. getParams wraps that single
 * entry in a map and hands it to NumberChecks.toRequestParams, and policy, body and retry come
 * from ApiRequest.Defaults. parseResponse decodes the whole response object into an
 * UpdateVisitResponse, using a Json that skips unknown keys.
 */
package visit.network;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;
import app.flow2.NumberChecks;
import app.visit.UpdateVisitResponse;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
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

public final class UpdateVisitRequest implements ApiRequest {

    @NotNull
    public static final Companion companion = new Companion(null);
    private static final String UPDATE_VISIT_PATH = ApiUrls.getSmartPath() +
            "data/UpdateVisit";

    private final String visitId;
    /**
     * Sent as the visitUpdateDatetime query value exactly as given; no date format is checked
     * here.
     */
    private final String updateDatetime;
    /**
     * May be null. It goes into the params map as is, and how a null value is handled is up to
     * NumberChecks.toRequestParams.
     */
    private final String specialInstruction;
    private final Json json;

    @NotNull
    @Override
    public RequestConfig getPolicy() {
        return ApiRequest.Defaults.defaultPolicy(this);
    }

    @NotNull
    @Override
    public String getPath() {
        // Uri.Builder percent-encodes the id and the date-time, so characters such as spaces or
        // '+' in the date-time are encoded rather than altering the query.
        String url = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(
                ApiEndpoints
                        .getHost())
                .path(UPDATE_VISIT_PATH)
                .appendQueryParameter("visitId", this.visitId)
                .appendQueryParameter("visitUpdateDatetime", this.updateDatetime)
                .build()
                .toString();
        Intrinsics.checkNotNullExpressionValue(url, "Builder()\n            .s…)\n            .toString()");
        return url;
    }

    @NotNull
    @Override
    public Map getParams() {
        // The map has exactly one key, specialInstruction, so this request sends no other params.
        return NumberChecks
                .toRequestParams(MapsKt
                        .mapOf(TuplesKt.to("specialInstruction",
                                this.specialInstruction)));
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
    public UpdateVisitResponse parseResponse(@NotNull JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Json format = this.json;
        String jsonString = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.toString()");
        SerializersModule module = format.getSerializersModule();
        // Decodes the top-level object directly. decodeFromString throws when required fields are
        // missing or types do not match.
        return (UpdateVisitResponse) format.decodeFromString(
                SerializersKt.serializer(module, Reflection.typeOf(UpdateVisitResponse.class)), jsonString);
    }

    public UpdateVisitRequest(@NotNull String visitId,
                              @NotNull String updateDatetime,
                              @Nullable String specialInstruction) {
        Intrinsics.checkNotNullParameter(visitId, "visitId");
        Intrinsics.checkNotNullParameter(updateDatetime, "updateDatetime");
        this.visitId = visitId;
        this.updateDatetime = updateDatetime;
        this.specialInstruction = specialInstruction;
        // A fresh Json for each request, set to ignore unknown keys in the response.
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
