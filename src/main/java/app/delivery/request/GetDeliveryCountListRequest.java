/*
 * Describes one GetDeliveryCountList API call. The whole dateList string is sent as a single query
 * value, and everything except the URL and response parsing comes from ApiRequest.Defaults.
 * parseResponse decodes the reply's "result" object into a DeliveryCountResponse. Equality is
 * inherited from Object, so two requests with the same dateList are not equal.
 */
package app.delivery.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;
import app.delivery.DeliveryCountResponse;
import app.api.ApiRequest;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * ## 配達件数の一覧を取得する
 */
public final class GetDeliveryCountListRequest implements ApiRequest {

	public static final Companion Companion = new Companion(null);

	private static final String PATH = api.ApiUrls.getSmartPath() + "data/GetDeliveryCountList";

	private final String dateList;

	private final Json json;

	public GetDeliveryCountListRequest(String dateList) {
		this.dateList = dateList;
		this.json = JsonKt.Json(Json.Default, GetDeliveryCountListJsonConfig.INSTANCE);
	}

	@Override
	public RequestConfig getPolicy() {
		return ApiRequest.Defaults.defaultPolicy(this);
	}

	@Override
	public String getPath() {
		// dateList is passed through as one opaque value; Uri.Builder percent-encodes any
		// separators it contains.
		String url = new Uri.Builder().scheme(ApiUrls.getScheme()).authority(ApiUrls.getHost()).path(PATH)
				.appendQueryParameter("dateList", this.dateList).toString();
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
	public DeliveryCountResponse parseResponse(final JSONObject jsonObject) {
		try {
			JSONObject result = jsonObject.getJSONObject("result");
			Json json = this.json;
			String text = result.toString();
			// Round-trips "result" through text so kotlinx.serialization can decode it with the
			// ignore-unknown-keys Json.
			return (DeliveryCountResponse) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(DeliveryCountResponse.class)), text);
		} catch (Throwable error) {
			// A missing or non-object "result" raises JSONException, which propagates unchanged.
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
