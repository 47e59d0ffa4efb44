/*
 * Describes one call to the v2 MultiSchedule API starting from a given date. getPath sends
 * fromYyyymmdd as the only query parameter, and the other request settings come from
 * ApiRequest.Defaults. parseResponse reads the "pallete" array inside "result" and decodes it as a
 * list of ScheduleResponse. equals, hashCode and toString depend only on fromYyyymmdd.
 */
package app.delivery.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;
import app.delivery.ScheduleResponse;
import app.api.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiScheduleRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "data/v2/MultiSchedule";

	/**
	 * YYYYMMDD 形式
	 */
	private final String fromYyyymmdd;

	private final Json json;

	public MultiScheduleRequest(String fromYyyymmdd) {
		this.fromYyyymmdd = fromYyyymmdd;
		this.json = JsonKt.Json(Json.Default, MultiScheduleJsonConfig.INSTANCE);
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// The query key matches the field name exactly, including its casing.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("fromYyyymmdd", this.fromYyyymmdd).toString();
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
		if (!(other instanceof MultiScheduleRequest)) {
			return false;
		}
		MultiScheduleRequest request = (MultiScheduleRequest) other;
		if (!Intrinsics.areEqual(this.fromYyyymmdd, request.fromYyyymmdd)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean shouldRetry() {
		return ApiRequest.Defaults.defaultShouldRetry(this);
	}

	@Override
	public List parseResponse(final JSONObject jsonObject) {
		try {
			// The key "pallete" is read as spelled; a missing "result" or a value that is not an
			// array throws JSONException.
			JSONArray schedules = jsonObject.getJSONObject("result").getJSONArray("pallete");
			Json json = this.json;
			String text = schedules.toString();
			// The type is built as List<ScheduleResponse> with an invariant projection, so each
			// element is decoded as ScheduleResponse; an empty array gives an empty list.
			return (List) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(ScheduleResponse.class)))), text);
		} catch (Throwable error) {
			// JSON and decoding errors reach the caller unwrapped.
			throw sneakyThrow(error);
		}
	}

	@Override
	public int hashCode() {
		// Matches equals, which compares only fromYyyymmdd.
		return this.fromYyyymmdd.hashCode();
	}

	@Override
	public String toString() {
		return "MultiScheduleRequest(fromYyyymmdd=" + this.fromYyyymmdd + ")";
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
