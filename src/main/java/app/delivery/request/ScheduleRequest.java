/*
 * Describes one call to the v2 Schedule API for a single date. getPath puts yyyymmdd in the query
 * string, and the other request settings come from ApiRequest.Defaults. parseResponse decodes the
 * reply's "result" object as one ScheduleResponse. equals, hashCode and toString depend only on
 * the date string.
 */
package app.delivery.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;
import app.delivery.ScheduleResponse;
import app.api.ApiRequest;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * # Schedule API へのリクエストを扱うクラスとなります。
 *
 * レスポンスの "result" を [ScheduleResponse] として返却します。
 */
public final class ScheduleRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "data/v2/Schedule";

	private final String yyyymmdd;

	private final Json json;

	public ScheduleRequest(String yyyymmdd) {
		this.yyyymmdd = yyyymmdd;
		// Each request builds its own lenient Json from Json.Default instead of using Json.Default
		// directly.
		this.json = JsonKt.Json(Json.Default, ScheduleJsonConfig.INSTANCE);
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// The URL is rebuilt on every call from ApiUrls scheme and host plus the fixed PATH.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("yyyymmdd", this.yyyymmdd).toString();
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
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ScheduleRequest)) {
			return false;
		}
		ScheduleRequest request = (ScheduleRequest) other;
		if (!Intrinsics.areEqual(this.yyyymmdd, request.yyyymmdd)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean shouldRetry() {
		return ApiRequest.Defaults.defaultShouldRetry(this);
	}

	@Override
	public ScheduleResponse parseResponse(final JSONObject jsonObject) {
		try {
			JSONObject result = jsonObject.getJSONObject("result");
			Json json = this.json;
			String text = result.toString();
			// The "result" object is converted to text and decoded through the serializer that the
			// Json module resolves for ScheduleResponse.
			return (ScheduleResponse) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(ScheduleResponse.class)), text);
		} catch (Throwable error) {
			// A missing or non-object "result" throws JSONException unwrapped.
			throw sneakyThrow(error);
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal dates give equal hash codes.
		return this.yyyymmdd.hashCode();
	}

	@Override
	public String toString() {
		return "ScheduleRequest(yyyymmdd=" + this.yyyymmdd + ")";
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
