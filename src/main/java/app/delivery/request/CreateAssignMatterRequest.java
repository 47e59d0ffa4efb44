/*
 * Describes one CreateAssignMatter API call. The date, delivery order and visit id go into the
 * query string built by getPath, and policy, params, body and retry come from ApiRequest.Defaults.
 * parseResponse decodes the reply's "result" object as a ScheduleResponse. equals, hashCode and
 * toString depend only on the three strings.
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
 * # CreateAssignMatter API へのリクエストを扱うクラスとなります。
 *
 * レスポンスの "result" を [ScheduleResponse] として返却します。
 */
public final class CreateAssignMatterRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	/**
	 * Evaluated once when the class loads; every getPath call reuses it as the URL path.
	 */
	private static final String PATH = api.ApiUrls.getSmartPath() + "data/CreateAssignMatter";

	private final String yyyyMMdd;

	private final String deliveryOrder;

	private final String visitId;

	private final Json json;

	public CreateAssignMatterRequest(String yyyyMMdd, String deliveryOrder, String visitId) {
		this.yyyyMMdd = yyyyMMdd;
		this.deliveryOrder = deliveryOrder;
		this.visitId = visitId;
		// Each request gets its own Json copied from Json.Default with ignore-unknown-keys on, so
		// extra fields in "result" do not break decoding.
		this.json = JsonKt.Json(Json.Default, CreateAssignMatterJsonConfig.INSTANCE);
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// Parameters are appended in the order visitId, deliveryOrder, yyyymmdd, and the key is
		// lowercase although the field is yyyyMMdd. Uri.Builder percent-encodes each value.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH).appendQueryParameter("visitId", this.visitId)
				.appendQueryParameter("deliveryOrder", this.deliveryOrder).appendQueryParameter("yyyymmdd", this.yyyyMMdd).toString();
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
		if (!(other instanceof CreateAssignMatterRequest)) {
			return false;
		}
		CreateAssignMatterRequest request = (CreateAssignMatterRequest) other;
		if (!Intrinsics.areEqual(this.yyyyMMdd, request.yyyyMMdd)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.deliveryOrder, request.deliveryOrder)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.visitId, request.visitId)) {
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
			// The org.json object is turned back into text and decoded with a serializer looked up
			// from the Json module for the ScheduleResponse type.
			return (ScheduleResponse) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(ScheduleResponse.class)), text);
		} catch (Throwable error) {
			// A missing or non-object "result" raises JSONException, which reaches the caller
			// unwrapped.
			throw sneakyThrow(error);
		}
	}

	@Override
	public int hashCode() {
		// Standard 31-based combination over the same fields equals compares; for field hash codes
		// 1, 2 and 3 it gives (1*31+2)*31+3 = 1026.
		return (this.yyyyMMdd.hashCode() * 31 + this.deliveryOrder.hashCode()) * 31 + this.visitId.hashCode();
	}

	@Override
	public String toString() {
		return "CreateAssignMatterRequest(yyyyMMdd=" + this.yyyyMMdd + ", deliveryOrder=" + this.deliveryOrder + ", visitId=" + this.visitId + ")";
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
