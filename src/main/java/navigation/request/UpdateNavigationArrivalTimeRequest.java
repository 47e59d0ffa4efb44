/*
 * Describes the arrival-time status call, whose constructor builds and stores the complete URL for
 * the arrival-time endpoint. Each of the seven inputs, arrivalTime included, is appended as a
 * query parameter only when non-empty. getPath returns the stored URL unchanged. parseResponse
 * ignores the body after a null check and returns Unit. The other hooks delegate to
 * ApiRequest.Defaults, and equals, hashCode and toString use the seven inputs but not url.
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

public final class UpdateNavigationArrivalTimeRequest implements ApiRequest {
   /**
    * Created once at class load by prefixing the ApiUrls smart path, and shared by every instance.
    */
   private static final String arrivalTimePath = ApiUrls.getSmartPath() + "status/UpdateArrivalTime";
   /**
    * Derived once in the constructor from the inputs and the scheme and host current at that time,
    * then returned by every getPath call.
    */
   private final String url;
   private final String arrivalTime;
   private final String carTypeCode;
   private final String matterId;
   private final String visitId;
   private final String officeId;
   private final String targetDate;
   private final String deliveryOrder;
   public static final UpdateNavigationArrivalTimeRequest.Companion companion = new UpdateNavigationArrivalTimeRequest.Companion((DefaultConstructorMarker)null);

   /**
    * All arguments must be non-null. An empty one is simply left out of the query string.
    */
   public UpdateNavigationArrivalTimeRequest(String arrivalTime, String carTypeCode, String matterId, String visitId, String officeId, String targetDate, String deliveryOrder) {
      super();
      Intrinsics.checkNotNullParameter(arrivalTime, "arrivalTime");
      Intrinsics.checkNotNullParameter(carTypeCode, "carTypeCode");
      Intrinsics.checkNotNullParameter(matterId, "matterId");
      Intrinsics.checkNotNullParameter(visitId, "visitId");
      Intrinsics.checkNotNullParameter(officeId, "officeId");
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(deliveryOrder, "deliveryOrder");
      this.arrivalTime = arrivalTime;
      this.carTypeCode = carTypeCode;
      this.matterId = matterId;
      this.visitId = visitId;
      this.officeId = officeId;
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      // Parameters follow the order of the checks below. For example, arrivalTime "1200" with
      // visitId "7" and the rest empty gives "UpdateArrivalTime?arrivalTime=1200&visitId=7".
      Uri.Builder builder = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(arrivalTimePath);
      // Unlike dateTime in the destination request, arrivalTime is dropped when empty.
      if (this.arrivalTime.length() > 0) {
         builder.appendQueryParameter("arrivalTime", this.arrivalTime);
      }

      if (this.carTypeCode.length() > 0) {
         builder.appendQueryParameter("carTypeCode", this.carTypeCode);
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

      if (this.targetDate.length() > 0) {
         builder.appendQueryParameter("targetDate", this.targetDate);
      }

      if (this.deliveryOrder.length() > 0) {
         builder.appendQueryParameter("deliveryOrder", this.deliveryOrder);
      }

      String builtUrl = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(builtUrl, "Builder()\n        .schem…      .build().toString()");
      this.url = builtUrl;
   }

   // Default-argument constructor: each set bit in mask replaces the matching optional parameter with "".
   public UpdateNavigationArrivalTimeRequest(String arrivalTime, String carTypeCode, String matterId, String visitId, String officeId, String targetDate, String deliveryOrder, int mask, DefaultConstructorMarker marker) {
      // Bits 4, 8, 16, 32 and 64 blank matterId, visitId, officeId, targetDate and deliveryOrder.
      // arrivalTime and carTypeCode always pass through. For example, mask 12 (4 + 8) empties
      // matterId and visitId. The marker is not used.
      this(arrivalTime, carTypeCode, (mask & 4) != 0 ? "" : matterId, (mask & 8) != 0 ? "" : visitId, (mask & 16) != 0 ? "" : officeId, (mask & 32) != 0 ? "" : targetDate, (mask & 64) != 0 ? "" : deliveryOrder);
   }

   @Override
   public Object parseResponse(JSONObject jsonObject) {
      // The body is discarded, and returning Unit.INSTANCE gives callers a non-null result.
      this.onResponse(jsonObject);
      return Unit.INSTANCE;
   }

   public void onResponse(JSONObject jsonObject) {
      // Only performs the null check, which throws if jsonObject is null.
      Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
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
      return ApiRequest.Defaults.defaultShouldRetry(this);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof UpdateNavigationArrivalTimeRequest)) {
         return false;
      } else {
         UpdateNavigationArrivalTimeRequest other = (UpdateNavigationArrivalTimeRequest)o;
         // Compares the seven inputs in constructor order and stops at the first mismatch.
         if (!Intrinsics.areEqual(this.arrivalTime, other.arrivalTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.carTypeCode, other.carTypeCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterId, other.matterId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.visitId, other.visitId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.officeId, other.officeId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.targetDate, other.targetDate)) {
            return false;
         } else {
            if (!Intrinsics.areEqual(this.deliveryOrder, other.deliveryOrder)) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the same seven fields in equals order with multiplier 31, so equal requests hash
      // alike. Overflow wraps.
      return (((((this.arrivalTime.hashCode() * 31 + this.carTypeCode.hashCode()) * 31 + this.matterId.hashCode()) * 31 + this.visitId.hashCode()) * 31 + this.officeId.hashCode()) * 31 + this.targetDate.hashCode()) * 31 + this.deliveryOrder.hashCode();
   }

   @Override
   public String toString() {
      return "UpdateNavigationArrivalTimeRequest(arrivalTime=" + this.arrivalTime + ", carTypeCode=" + this.carTypeCode + ", matterId=" + this.matterId + ", visitId=" + this.visitId + ", officeId=" + this.officeId + ", targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ")";
   }

   /**
    * Contains nothing and exists only to back the static companion field.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
