/*
 * API request that sends custom-field data for one target date, delivery order and matter,
 * carrying the data list as a string. The constructor encodes all four values as query parameters
 * on a fixed path and stores the resulting URL, which getPath returns. Policy, params, body and
 * retry behavior come from the ApiRequest defaults, and the response is only null-checked, not
 * parsed.
 */
package app.request;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import app.api.ApiRequest;

import kotlin.Unit;

import java.time.format.DateTimeFormatter;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateCustomFieldRequest implements ApiRequest {
   private final String targetDate;
   private final String deliveryOrder;
   private final String matterId;
   /**
    * Serialized data list sent as the dataListStr query parameter; its format is set by the
    * caller.
    */
   private final String dataListStr;
   private final Json json;
   /**
    * Complete request URL with its query string, fixed at construction.
    */
   private final String url;
   public static final UpdateCustomFieldRequest.Companion COMPANION = new UpdateCustomFieldRequest.Companion((DefaultConstructorMarker)null);
   private static final String path;
   private static final DateTimeFormatter DATE_FORMATTER;

   /**
    * All four arguments must be non-null; an empty string is accepted and sent as an empty query
    * value.
    */
   public UpdateCustomFieldRequest(String targetDate, String deliveryOrder, String matterId, String dataListStr) {
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(deliveryOrder, "deliveryOrder");
      Intrinsics.checkNotNullParameter(matterId, "matterId");
      Intrinsics.checkNotNullParameter(dataListStr, "dataListStr");
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      this.matterId = matterId;
      this.dataListStr = dataListStr;
      this.json = JsonKt.Json(Json.Default, UpdateJsonConfigurer.instance);
      // The whole data list travels in the URL query, percent-encoded by Uri.Builder, after the
      // three identifiers.
      String builtUrl = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(path).appendQueryParameter("targetDate", targetDate).appendQueryParameter("deliveryOrder", deliveryOrder).appendQueryParameter("matterId", matterId).appendQueryParameter("dataListStr", dataListStr).toString();
      Intrinsics.checkNotNullExpressionValue(builtUrl, "Builder()\n        .schem\u2026tStr)\n        .toString()");
      this.url = builtUrl;
   }

   // Arguments whose bit is set in the mask default to an empty string.
   public UpdateCustomFieldRequest(String targetDate, String deliveryOrder, String matterId, String dataListStr, int mask, DefaultConstructorMarker marker) {
      // Only the first three arguments can default; dataListStr is always passed through. For
      // example, mask 3 blanks targetDate and deliveryOrder and keeps matterId and dataListStr.
      this((mask & 1) != 0 ? "" : targetDate, (mask & 2) != 0 ? "" : deliveryOrder, (mask & 4) != 0 ? "" : matterId, dataListStr);
   }

   public void onResponse(JSONObject jsonObject) {
      // Throws when the response object is null; nothing else is read from it.
      Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
   }

   @Override
   public Object parseResponse(JSONObject jsonObject) {
      // Returns Unit.INSTANCE for every response, so no parsed result reaches the caller.
      this.onResponse(jsonObject);
      return Unit.INSTANCE;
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
      // Defers to the default retry rule, unlike GetCustomFieldRequest, which returns its own
      // flag.
      return ApiRequest.Defaults.defaultShouldRetry(this);
   }

   @Override
   public String toString() {
      // Prints the full dataListStr, so a long data list produces a long string.
      return "UpdateCustomFieldRequest(targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ", matterId=" + this.matterId + ", dataListStr=" + this.dataListStr + ")";
   }

   @Override
   public int hashCode() {
      // Includes dataListStr, so two updates for the same matter with different data hash and
      // compare as different requests.
      return ((this.targetDate.hashCode() * 31 + this.deliveryOrder.hashCode()) * 31 + this.matterId.hashCode()) * 31 + this.dataListStr.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdateCustomFieldRequest)) {
         return false;
      } else {
         UpdateCustomFieldRequest that = (UpdateCustomFieldRequest)other;
         if (!Intrinsics.areEqual(this.targetDate, that.targetDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deliveryOrder, that.deliveryOrder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterId, that.matterId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.dataListStr, that.dataListStr);
         }
      }
   }

   static {
      // Computed once at class load from the shared smart path.
      path = ApiUrls.getSmartPath() + "data/UpdateCustomField";
      // Eight-digit year, month and day formatter, exposed through the companion.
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
         return UpdateCustomFieldRequest.DATE_FORMATTER;
      }
   }
}
