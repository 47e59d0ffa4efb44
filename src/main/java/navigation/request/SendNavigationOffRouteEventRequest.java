/*
 * Describes the off-route status call, which has the same eleven string inputs and the same lazy
 * URL building as the finish event. It targets a different endpoint and appends lat before lon.
 * getPath assembles a new URL from scheme, host and path on every call and adds only the non-empty
 * fields as query parameters. parseResponse discards the body after a null check and returns Unit.
 * Policy, params, body and retry use ApiRequest.Defaults, and equals, hashCode and toString span
 * every field.
 */
package navigation.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import kotlin.Unit;

import java.util.Map;

import app.api.ApiRequest;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendNavigationOffRouteEventRequest implements ApiRequest {
   /**
    * Computed once when the class loads from the ApiUrls smart path and shared by all instances.
    */
   private static final String offRouteNavigationPath = ApiUrls.getSmartPath() + "status/OffRouteNavigation";
   /**
    * Each field is forwarded as-is. An empty string suppresses the matching query parameter.
    */
   private final String dateTime;
   private final String carTypeCode;
   private final String lon;
   private final String lat;
   private final String margin;
   private final String direction;
   private final String targetDate;
   private final String deliveryOrder;
   private final String matterId;
   private final String visitId;
   private final String officeId;
   public static final SendNavigationOffRouteEventRequest.Companion companion = new SendNavigationOffRouteEventRequest.Companion((DefaultConstructorMarker)null);

   /**
    * Validates that no argument is null and stores them. No URL work happens until getPath runs.
    */
   public SendNavigationOffRouteEventRequest(String dateTime, String carTypeCode, String lon, String lat, String margin, String direction, String targetDate, String deliveryOrder, String matterId, String visitId, String officeId) {
      super();
      Intrinsics.checkNotNullParameter(dateTime, "dateTime");
      Intrinsics.checkNotNullParameter(carTypeCode, "carTypeCode");
      Intrinsics.checkNotNullParameter(lon, "lon");
      Intrinsics.checkNotNullParameter(lat, "lat");
      Intrinsics.checkNotNullParameter(margin, "margin");
      Intrinsics.checkNotNullParameter(direction, "direction");
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(deliveryOrder, "deliveryOrder");
      Intrinsics.checkNotNullParameter(matterId, "matterId");
      Intrinsics.checkNotNullParameter(visitId, "visitId");
      Intrinsics.checkNotNullParameter(officeId, "officeId");
      this.dateTime = dateTime;
      this.carTypeCode = carTypeCode;
      this.lon = lon;
      this.lat = lat;
      this.margin = margin;
      this.direction = direction;
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      this.matterId = matterId;
      this.visitId = visitId;
      this.officeId = officeId;
   }

   // Default-argument constructor: each set bit in mask replaces the matching optional parameter with "".
   public SendNavigationOffRouteEventRequest(String dateTime, String carTypeCode, String lon, String lat, String margin, String direction, String targetDate, String deliveryOrder, String matterId, String visitId, String officeId, int mask, DefaultConstructorMarker marker) {
      // Bit 64 blanks targetDate, 128 deliveryOrder, 256 matterId, 512 visitId and 1024 officeId.
      // The first six arguments always pass through unchanged. For example, mask 192 (64 + 128)
      // empties targetDate and deliveryOrder, so those keys are missing from the URL. The marker
      // is ignored.
      this(dateTime, carTypeCode, lon, lat, margin, direction, (mask & 64) != 0 ? "" : targetDate, (mask & 128) != 0 ? "" : deliveryOrder, (mask & 256) != 0 ? "" : matterId, (mask & 512) != 0 ? "" : visitId, (mask & 1024) != 0 ? "" : officeId);
   }

   @Override
   public Object parseResponse(JSONObject jsonObject) {
      // The body is ignored, and Unit.INSTANCE is returned so that callers receive a non-null
      // value.
      this.onResponse(jsonObject);
      return Unit.INSTANCE;
   }

   public void onResponse(JSONObject jsonObject) {
      // Its only effect is to throw when jsonObject is null.
      Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
   }

   @Override
   public RequestConfig getPolicy() {
      return ApiRequest.Defaults.defaultPolicy(this);
   }

   @Override
   public String getPath() {
      // Each call starts a new builder, reading scheme and host at that moment, so calling getPath
      // more than once yields the same parameters rather than duplicates.
      Uri.Builder builder = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(offRouteNavigationPath);
      // Parameter order is the identifiers, then lat before lon, then margin, direction, dateTime
      // and carTypeCode. For example, lat "2.5" and lon "1.5" with everything else empty yields
      // "OffRouteNavigation?lat=2.5&lon=1.5".
      if (this.targetDate.length() > 0) {
         builder.appendQueryParameter("targetDate", this.targetDate);
      }

      if (this.deliveryOrder.length() > 0) {
         builder.appendQueryParameter("deliveryOrder", this.deliveryOrder);
      }

      if (this.matterId.length() > 0) {
         builder.appendQueryParameter("matterId", this.matterId);
      }

      if (this.visitId.length() > 0) {
         builder.appendQueryParameter("visitId", this.visitId);
      }

      if (this.officeId.length() > 0) {
         builder.appendQueryParameter("officeId", this.officeId);
      }

      if (this.lat.length() > 0) {
         builder.appendQueryParameter("lat", this.lat);
      }

      if (this.lon.length() > 0) {
         builder.appendQueryParameter("lon", this.lon);
      }

      if (this.margin.length() > 0) {
         builder.appendQueryParameter("margin", this.margin);
      }

      if (this.direction.length() > 0) {
         builder.appendQueryParameter("direction", this.direction);
      }

      // Skipped when empty, like every other field in this request.
      if (this.dateTime.length() > 0) {
         builder.appendQueryParameter("dateTime", this.dateTime);
      }

      if (this.carTypeCode.length() > 0) {
         builder.appendQueryParameter("carTypeCode", this.carTypeCode);
      }

      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "Builder()\n            .s…      .build().toString()");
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
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SendNavigationOffRouteEventRequest)) {
         return false;
      } else {
         SendNavigationOffRouteEventRequest other = (SendNavigationOffRouteEventRequest)o;
         // Fields are checked in constructor order and the method returns false at the first
         // difference.
         if (!Intrinsics.areEqual(this.dateTime, other.dateTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.carTypeCode, other.carTypeCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lon, other.lon)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lat, other.lat)) {
            return false;
         } else if (!Intrinsics.areEqual(this.margin, other.margin)) {
            return false;
         } else if (!Intrinsics.areEqual(this.direction, other.direction)) {
            return false;
         } else if (!Intrinsics.areEqual(this.targetDate, other.targetDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deliveryOrder, other.deliveryOrder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterId, other.matterId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.visitId, other.visitId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.officeId, other.officeId)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same eleven fields in the same order as equals with multiplier 31, so equal
      // objects share a hash. Overflow wraps.
      return (((((((((this.dateTime.hashCode() * 31 + this.carTypeCode.hashCode()) * 31 + this.lon.hashCode()) * 31 + this.lat.hashCode()) * 31 + this.margin.hashCode()) * 31 + this.direction.hashCode()) * 31 + this.targetDate.hashCode()) * 31 + this.deliveryOrder.hashCode()) * 31 + this.matterId.hashCode()) * 31 + this.visitId.hashCode()) * 31 + this.officeId.hashCode();
   }

   @Override
   public String toString() {
      return "SendNavigationOffRouteEventRequest(dateTime=" + this.dateTime + ", carTypeCode=" + this.carTypeCode + ", lon=" + this.lon + ", lat=" + this.lat + ", margin=" + this.margin + ", direction=" + this.direction + ", targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ", matterId=" + this.matterId + ", visitId=" + this.visitId + ", officeId=" + this.officeId + ")";
   }

   /**
    * An empty holder used only to initialise the static companion field.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
