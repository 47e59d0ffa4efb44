/*
 * API request that fetches custom-field data for one target date, delivery order and matter. The
 * constructor builds the full request URL once, from the configured scheme and host, a fixed path
 * and the three values as query parameters; getPath returns that URL. parseResponse decodes the
 * resultList array of a response into CustomFieldGroupedItemResponse objects using a lenient Json
 * instance. Policy, params and body come from the ApiRequest defaults.
 */
package app.request;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;

import customfield.CustomFieldGroupedItemResponse;

import kotlinx.serialization.SerializersKt;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetCustomFieldRequest implements ApiRequest {
   private final String targetDate;
   private final String deliveryOrder;
   private final String matterId;
   /**
    * Json instance built with JsonConfigurer, so decoding skips keys that the response has but the
    * model lacks.
    */
   private final Json json;
   /**
    * Full URL including the query string, not just a path; computed once per instance.
    */
   private final String url;
   public static final GetCustomFieldRequest.Companion COMPANION = new GetCustomFieldRequest.Companion((DefaultConstructorMarker)null);
   private static final String path;
   /**
    * Formatter for eight-digit year, month and day strings, reachable through the companion.
    */
   private static final DateTimeFormatter DATE_FORMATTER;
   /**
    * Retry flag returned by shouldRetry; it starts false and no constructor changes it.
    */
   private boolean enabled;

   public GetCustomFieldRequest(String targetDate, String deliveryOrder, String matterId) {
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(deliveryOrder, "deliveryOrder");
      Intrinsics.checkNotNullParameter(matterId, "matterId");
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      this.matterId = matterId;
      this.json = JsonKt.Json(Json.Default, JsonConfigurer.instance);
      // Uri.Builder percent-encodes each query value, so a matterId containing spaces or
      // ampersands cannot break the query. The parameters appear in targetDate, deliveryOrder,
      // matterId order.
      String builtUrl = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(path).appendQueryParameter("targetDate", targetDate).appendQueryParameter("deliveryOrder", deliveryOrder).appendQueryParameter("matterId", matterId).toString();
      Intrinsics.checkNotNullExpressionValue(builtUrl, "Builder()\n        .schem\u2026erId)\n        .toString()");
      this.url = builtUrl;
   }

   // Arguments whose bit is set in the mask default to an empty string.
   public GetCustomFieldRequest(String targetDate, String deliveryOrder, String matterId, int mask, DefaultConstructorMarker marker) {
      // For example, mask 5 (bits 1 and 4) replaces targetDate and matterId with empty strings and
      // keeps deliveryOrder.
      this((mask & 1) != 0 ? "" : targetDate, (mask & 2) != 0 ? "" : deliveryOrder, (mask & 4) != 0 ? "" : matterId);
   }

   @Override
   public List parseResponse(JSONObject jsonObject) {
      try {
         Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
         // Throws JSONException if resultList is missing or is not an array.
         JSONArray jsonArray = jsonObject.getJSONArray("resultList");
         Json codec = this.json;
         // The array is turned back into text because the kotlinx codec decodes from a string, not
         // from org.json objects.
         String text = jsonArray.toString();
         Intrinsics.checkNotNullExpressionValue(text, "jsonArray.toString()");
         return (List)codec.decodeFromString(SerializersKt.serializer(codec.getSerializersModule(), Reflection.typeOf(List.class, kotlin.reflect.KTypeProjection.Companion.invariant(Reflection.typeOf(CustomFieldGroupedItemResponse.class)))), text);
      } catch (Throwable thrown) {
         // Rethrows any failure, including checked JSON errors, unchanged to the caller.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public RequestConfig getPolicy() {
      return ApiRequest.Defaults.defaultPolicy(this);
   }

   @Override
   public String getPath() {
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
   public boolean shouldRetry() {
      return this.enabled;
   }

   @Override
   public String toString() {
      return "GetCustomFieldRequest(targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ", matterId=" + this.matterId + ")";
   }

   @Override
   public int hashCode() {
      // Hashes only the three request values and leaves out the derived json and url fields,
      // consistent with equals.
      return (this.targetDate.hashCode() * 31 + this.deliveryOrder.hashCode()) * 31 + this.matterId.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GetCustomFieldRequest)) {
         return false;
      } else {
         GetCustomFieldRequest that = (GetCustomFieldRequest)other;
         if (!Intrinsics.areEqual(this.targetDate, that.targetDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deliveryOrder, that.deliveryOrder)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.matterId, that.matterId);
         }
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      // Resolved once at class load, so a smart path value read later does not change this
      // request's path.
      path = ApiUrls.getSmartPath() + "data/GetCustomField";
      DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
      Intrinsics.checkNotNullExpressionValue(formatter, "ofPattern(\"yyyyMMdd\")");
      DATE_FORMATTER = formatter;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final DateTimeFormatter getDATE_FORMATTER() {
         return GetCustomFieldRequest.DATE_FORMATTER;
      }
   }
}
