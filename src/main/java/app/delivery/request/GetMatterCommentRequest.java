/*
 * Describes one GetMatterComment API call for a single matterId. getPath builds the URL, and the
 * other request settings come from ApiRequest.Defaults. parseResponse returns the plain
 * "matterComment" string found inside the reply's "result" object, without any serializer.
 * Equality is inherited from Object.
 */
package app.delivery.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;
import app.api.ApiRequest;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public final class GetMatterCommentRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "data/GetMatterComment";

	private final String matterId;

	public GetMatterCommentRequest(String matterId) {
		this.matterId = matterId;
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// The matter id is the only query parameter; Uri.Builder encodes it.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("matterId", this.matterId).toString();
		return url;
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
	public String parseResponse(final JSONObject jsonObject) {
		try {
			// Both lookups throw JSONException if "result" or "matterComment" is absent, so an
			// empty reply never yields null here.
			String matterComment = jsonObject.getJSONObject("result").getString("matterComment");
			return matterComment;
		} catch (Throwable error) {
			// The checked JSONException is rethrown as-is instead of being wrapped.
			throw sneakyThrow(error);
		}
	}

	// Rethrows checked exceptions (such as JSONException) without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final class Companion {
		public Companion(final DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}

}
