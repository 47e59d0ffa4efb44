/*
 * Describes one delivery/Update API call. The date, delivery order and delivery status are all
 * sent in the query string. The URL is built once in the constructor, and the other settings come
 * from ApiRequest.Defaults. parseResponse decodes the reply's "result" object as a
 * ScheduleResponse. equals, hashCode and toString use the three strings.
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

public final class UpdateDeliveryRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "delivery/Update";

	private final String yyyymmdd;

	private final String deliveryOrder;

	private final String deliveryStatus;

	private final Json json;

	private final String url;

	public UpdateDeliveryRequest(String yyyymmdd, String deliveryOrder, String deliveryStatus) {
		this.yyyymmdd = yyyymmdd;
		this.deliveryOrder = deliveryOrder;
		this.deliveryStatus = deliveryStatus;
		this.json = JsonKt.Json(Json.Default, UpdateDeliveryJsonConfig.INSTANCE);
		// ApiUrls scheme and host are read here at construction, so getPath keeps returning this
		// text even if those values change later. Keys are appended in the order yyyymmdd,
		// deliveryOrder, deliveryStatus.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("yyyymmdd", yyyymmdd).appendQueryParameter("deliveryOrder", deliveryOrder)
				.appendQueryParameter("deliveryStatus", deliveryStatus).toString();
		this.url = url;
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// Returns the URL stored by the constructor without rebuilding it.
		return this.url;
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
		if (!(other instanceof UpdateDeliveryRequest)) {
			return false;
		}
		UpdateDeliveryRequest request = (UpdateDeliveryRequest) other;
		if (!Intrinsics.areEqual(this.yyyymmdd, request.yyyymmdd)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.deliveryOrder, request.deliveryOrder)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.deliveryStatus, request.deliveryStatus)) {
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
			Json json = this.json;
			// Throws JSONException if "result" is absent or is not an object.
			String text = jsonObject.getJSONObject("result").toString();
			return (ScheduleResponse) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(ScheduleResponse.class)), text);
		} catch (Throwable error) {
			// Checked exceptions pass through without wrapping.
			throw sneakyThrow(error);
		}
	}

	@Override
	public int hashCode() {
		// Combines the same three fields equals checks; for field hash codes 4, 5 and 6 it gives
		// (4*31+5)*31+6 = 4005.
		return (this.yyyymmdd.hashCode() * 31 + this.deliveryOrder.hashCode()) * 31 + this.deliveryStatus.hashCode();
	}

	@Override
	public String toString() {
		return "UpdateDeliveryRequest(yyyymmdd=" + this.yyyymmdd + ", deliveryOrder=" + this.deliveryOrder + ", deliveryStatus=" + this.deliveryStatus + ")";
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
