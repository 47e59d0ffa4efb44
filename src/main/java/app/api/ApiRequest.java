/*
 * Describes one API call: an implementer supplies the request path and turns the response JSON
 * into a result object. Parameters, multipart body, request config and the retry choice fall back
 * to defaults unless overridden. Each default method delegates to a static method of the nested
 * holder class, and those methods ignore the request they are passed.
 */
package app.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.DefaultRequestConfig;
import api.RequestConfig;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public interface ApiRequest {
    static abstract class Defaults {
        @Nullable
        public static MultipartBody.Builder defaultBody(ApiRequest apiRequest) {
            return null;
        }

        @Nullable
        public static Map defaultParams(ApiRequest apiRequest) {
            return null;
        }

        @NonNull
        public static RequestConfig defaultPolicy(ApiRequest apiRequest) {
            return DefaultRequestConfig.INSTANCE;
        }

        /**
         * Retrying stays on unless an implementer overrides shouldRetry.
         */
        public static boolean defaultShouldRetry(ApiRequest apiRequest) {
            return true;
        }
    }

    @NonNull
    String getPath();

    @Nullable
    default Map getParams() { return Defaults.defaultParams(this); }

    @Nullable
    default MultipartBody.Builder buildBody() { return Defaults.defaultBody(this); }

    @NonNull
    default RequestConfig getPolicy() { return Defaults.defaultPolicy(this); }

    @NonNull
    Object parseResponse(@NonNull JSONObject json);

    default boolean shouldRetry() { return Defaults.defaultShouldRetry(this); }
}
