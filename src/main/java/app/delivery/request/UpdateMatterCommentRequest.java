/*
 * Describes one UpdateMatterComment API call. The matter id goes into the URL query, and the
 * comment is handed over through getParams as a one-entry map. The remaining settings come from
 * ApiRequest.Defaults. parseResponse ignores the reply's content and returns Unit. Equality is
 * inherited from Object.
 */
package app.delivery.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;
import app.api.ApiRequest;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * # API 概要
 *
 * 案件コメントを更新するための API です
 */
public final class UpdateMatterCommentRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "data/UpdateMatterComment";

	/**
	 * ## matterId
	 *
	 * 案件IDを指定します。
	 */
	private final String matterId;

	/**
	 * ## matterComment (String)
	 *
	 * 案件コメントを指定します
	 */
	private final String matterComment;

	public UpdateMatterCommentRequest(String matterId, String matterComment) {
		this.matterId = matterId;
		this.matterComment = matterComment;
	}

	@Override
	public Object parseResponse(final JSONObject jsonObject) {
		// The result is always Unit; handleResponse reads nothing, so a reply body is never
		// checked here.
		handleResponse(jsonObject);
		return Unit.INSTANCE;
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("matterId", this.matterId).build().toString();
		return url;
	}

	@Override
	public Map getParams() {
		// The comment is sent as a parameter rather than a query value, under the key
		// "matterComment".
		return MapsKt.mapOf(TuplesKt.to("matterComment", this.matterComment));
	}

	@Override
	public MultipartBody.Builder buildBody() {
		return ApiRequest.Defaults.defaultBody(this);
	}

	@Override
	public boolean shouldRetry() {
		return ApiRequest.Defaults.defaultShouldRetry(this);
	}

	// The response carries nothing that needs to be read.
	public void handleResponse(final JSONObject jsonObject) {
	}

	public static final class Companion {
		public Companion(final DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}

}
