/*
 * Describes a request that refers to one uploaded file by id: the URL is built from the API scheme
 * and host plus a fixed Refer path under the smart path, with fileId as a query parameter. Policy,
 * params, body and retry choice all come from the shared Defaults helpers, and the response
 * content is ignored.
 */
package app.fileupload;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import app.api.ApiRequest;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public final class FileReferRequest implements ApiRequest {

    /**
     * Evaluated once when the class initialises, so the smart path in effect at that moment is
     * fixed for all instances.
     */
    private static final String REFER_PATH = ApiUrls.getSmartPath() + "fileupload/Refer";

    private final String fileId;

    public FileReferRequest(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.fileId = fileId;
    }

    @Override
    public RequestConfig getPolicy() {
        return Defaults.defaultPolicy(this);
    }

    @Override
    public String getPath() {
        String uri = new Uri.Builder()
                .scheme(ApiEndpoints.getScheme())
                .authority(ApiEndpoints.getHost())
                .path(REFER_PATH)
                .appendQueryParameter("fileId", fileId)
                .toString();
        // appendQueryParameter percent-encodes the value, so an id containing spaces or ampersands
        // stays a single fileId parameter.
        Intrinsics.checkNotNullExpressionValue(uri, "Builder()\n            .s…)\n            .toString()");
        return uri;
    }

    @Override
    public Map getParams() {
        return Defaults.defaultParams(this);
    }

    @Override
    public MultipartBody.Builder buildBody() {
        return Defaults.defaultBody(this);
    }

    @Override
    public boolean shouldRetry() {
        return Defaults.defaultShouldRetry(this);
    }

    @Override
    public byte[] parseResponse(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // Any JSON reply yields an empty array; only the null check on jsonObject can fail.
        return new byte[0];
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() { }
    }
}
