package app.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.DefaultRequestConfig;
import api.RequestConfig;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public interface ApiRequest {
    /**
     * Fallbacks an implementation can return from its own methods: null params, a null multipart
     * body, the shared default request config, and retrying enabled.
     */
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

        public static boolean defaultShouldRetry(ApiRequest apiRequest) {
            return true;
        }
    }

    @NonNull
    String getPath();

    @Nullable
    Map getParams();

    @Nullable
    MultipartBody.Builder buildBody();

    @NonNull
    RequestConfig getPolicy();

    @NonNull
    Object parseResponse(@NonNull JSONObject json);

    boolean shouldRetry();
}
