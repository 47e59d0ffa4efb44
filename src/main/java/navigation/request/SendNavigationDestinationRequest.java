/*
 * Describes the navigation position update call, for which the constructor builds and stores the
 * full request URL. The URL always carries the dateTime query parameter, and each other input is
 * added only when it is non-empty. getPath returns that stored URL, while the policy, params, body
 * and retry hooks all delegate to ApiRequest.Defaults. parseResponse decodes the response's
 * "result" object into a ScheduleResponse through a lenient Json instance and returns null when
 * "result" is null or missing. equals, hashCode and toString use the eight input strings, not json
 * or url.
 */
package navigation.request;

import android.net.Uri;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import app.delivery.ScheduleResponse;

import kotlinx.serialization.SerializersKt;

import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import app.api.ApiRequest;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SendNavigationDestinationRequest implements ApiRequest {
   /**
    * Evaluated once when the class loads, by prefixing the ApiUrls smart path to the endpoint
    * segment; every instance shares it.
    */
   private static final String updateNavigationPosPath = ApiUrls.getSmartPath() + "status/v2/UpdateNavigationPos";
   /**
    * Each request gets its own Json instance configured by NavigationJsonConfig, so fields in
    * "result" that ScheduleResponse does not declare are ignored rather than rejected.
    */
   private final Json json;
   /**
    * Fixed at construction from the inputs plus the scheme and host read at that moment; later
    * calls to getPath never rebuild it.
    */
   private final String url;
   private final String navigationStartDateTime;
   private final String carTypeCode;
   private final String matterIdList;
   private final String visitId;
   private final String officeId;
   private final String targetDate;
   private final String deliveryOrder;
   /**
    * Sent under the query key "sequenceNavi", not under its own name.
    */
   private final String isSequentialNavigationFlag;
   public static final SendNavigationDestinationRequest.Companion companion = new SendNavigationDestinationRequest.Companion((DefaultConstructorMarker)null);

   /**
    * Every argument must be non-null, because checkNotNullParameter throws otherwise. An empty
    * string is how a caller asks for a parameter to be left out of the URL.
    */
   public SendNavigationDestinationRequest(String navigationStartDateTime, String carTypeCode, String isSequentialNavigationFlag, String matterIdList, String visitId, String officeId, String targetDate, String deliveryOrder) {
      super();
      Intrinsics.checkNotNullParameter(navigationStartDateTime, "navigationStartDateTime");
      Intrinsics.checkNotNullParameter(carTypeCode, "carTypeCode");
      Intrinsics.checkNotNullParameter(isSequentialNavigationFlag, "isSequentialNavigationFlag");
      Intrinsics.checkNotNullParameter(matterIdList, "matterIdList");
      Intrinsics.checkNotNullParameter(visitId, "visitId");
      Intrinsics.checkNotNullParameter(officeId, "officeId");
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(deliveryOrder, "deliveryOrder");
      this.navigationStartDateTime = navigationStartDateTime;
      this.carTypeCode = carTypeCode;
      this.matterIdList = matterIdList;
      this.visitId = visitId;
      this.officeId = officeId;
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      this.isSequentialNavigationFlag = isSequentialNavigationFlag;
      this.json = JsonKt.Json(Json.Default, NavigationJsonConfig.INSTANCE);
      // dateTime is appended without a length check, so an empty value still produces "dateTime=".
      // For example, with an empty start time, carTypeCode "A" and every other argument empty, the
      // query is "?dateTime=&carTypeCode=A". Parameters appear in the order of the checks below,
      // and Uri.Builder encodes each value.
      Uri.Builder builder = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(updateNavigationPosPath).appendQueryParameter("dateTime", navigationStartDateTime);
      if (this.carTypeCode.length() > 0) {
         builder.appendQueryParameter("carTypeCode", this.carTypeCode);
      }

      if (this.matterIdList.length() > 0) {
         builder.appendQueryParameter("matterIdList", this.matterIdList);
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

      // Appended last, even though it is the third constructor argument.
      if (this.isSequentialNavigationFlag.length() > 0) {
         builder.appendQueryParameter("sequenceNavi", this.isSequentialNavigationFlag);
      }

      String builtUrl = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(builtUrl, "Builder()\n        .schem…      .build().toString()");
      this.url = builtUrl;
   }

   // Default-argument constructor: each set bit in mask replaces the matching optional parameter with "".
   public SendNavigationDestinationRequest(String navigationStartDateTime, String carTypeCode, String isSequentialNavigationFlag, String matterIdList, String visitId, String officeId, String targetDate, String deliveryOrder, int mask, DefaultConstructorMarker marker) {
      // Bit 8 maps to matterIdList, 16 to visitId, 32 to officeId, 64 to targetDate and 128 to
      // deliveryOrder. The first three arguments are always passed through unchanged. For example,
      // mask 136 (8 + 128) blanks matterIdList and deliveryOrder, so neither appears in the URL.
      // The marker argument is not read.
      this(navigationStartDateTime, carTypeCode, isSequentialNavigationFlag, (mask & 8) != 0 ? "" : matterIdList, (mask & 16) != 0 ? "" : visitId, (mask & 32) != 0 ? "" : officeId, (mask & 64) != 0 ? "" : targetDate, (mask & 128) != 0 ? "" : deliveryOrder);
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
   public ScheduleResponse parseResponse(JSONObject jsonObject) {
      try {
         Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
         ScheduleResponse response;
         // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so both
         // cases yield a null response rather than an exception.
         if (!jsonObject.isNull("result")) {
            Json json = this.json;
            // The "result" object is converted back to text because decodeFromString takes a
            // string. getJSONObject throws JSONException when "result" holds something other than
            // an object, such as an array or a string.
            String result = jsonObject.getJSONObject("result").toString();
            Intrinsics.checkNotNullExpressionValue(result, "jsonObject.getJSONObject(\"result\").toString()");
            // The serializer is looked up for the nullable ScheduleResponse type from the Json
            // instance's serializers module. Decoding failures surface as kotlinx serialization
            // exceptions.
            response = (ScheduleResponse)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.nullableTypeOf(ScheduleResponse.class)), result);
         } else {
            response = null;
         }

         return response;
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw never completes. It rethrows the original
         // Throwable, including checked ones like JSONException, without wrapping it.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean shouldRetry() {
      return ApiRequest.Defaults.defaultShouldRetry(this);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SendNavigationDestinationRequest)) {
         return false;
      } else {
         SendNavigationDestinationRequest other = (SendNavigationDestinationRequest)o;
         // Fields are compared in declaration order of the primary constructor, and the first
         // mismatch returns false.
         if (!Intrinsics.areEqual(this.navigationStartDateTime, other.navigationStartDateTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.carTypeCode, other.carTypeCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isSequentialNavigationFlag, other.isSequentialNavigationFlag)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterIdList, other.matterIdList)) {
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
      // Combines the same eight fields in the same order as equals with multiplier 31, so equal
      // requests hash equally. int overflow simply wraps.
      return ((((((this.navigationStartDateTime.hashCode() * 31 + this.carTypeCode.hashCode()) * 31 + this.isSequentialNavigationFlag.hashCode()) * 31 + this.matterIdList.hashCode()) * 31 + this.visitId.hashCode()) * 31 + this.officeId.hashCode()) * 31 + this.targetDate.hashCode()) * 31 + this.deliveryOrder.hashCode();
   }

   @Override
   public String toString() {
      return "SendNavigationDestinationRequest(navigationStartDateTime=" + this.navigationStartDateTime + ", carTypeCode=" + this.carTypeCode + ", isSequentialNavigationFlag=" + this.isSequentialNavigationFlag + ", matterIdList=" + this.matterIdList + ", visitId=" + this.visitId + ", officeId=" + this.officeId + ", targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ")";
   }

   // Rethrows checked exceptions (such as JSONException) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so no ClassCastException occurs and the original
      // throwable propagates as is.
      throw (T)thrown;
   }

   /**
    * Holds no members and exists only so that the static companion field can be created.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
