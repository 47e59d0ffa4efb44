/*
 * Builds the URL for a GeoJSON lookup keyed by a car type id and route line info, and pulls the
 * "result" string out of the JSON reply. The constructor stores both values, which must be
 * non-null. getPath joins the endpoint scheme and host, a fixed path and both values as query
 * parameters. Policy, params, body and retry all come from the ApiRequest defaults.
 */
package app.geojson;

import api.ApiEndpoints;
import api.ApiUrls;
import api.RequestConfig;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import app.api.ApiRequest;

public final class GeoJsonRequest implements ApiRequest {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Computed once, when the class loads, so a later change to ApiUrls.getSmartPath() is not seen
    * by this request.
    */
   private static final String geoJsonPath = ApiUrls.getSmartPath() + "ralsavan/GetGeoJson";
   private final String carTypeId;
   private final String routeLineInfo;

   public GeoJsonRequest(String carTypeId, String routeLineInfo) {
      Intrinsics.checkNotNullParameter(carTypeId, "carTypeId");
      Intrinsics.checkNotNullParameter(routeLineInfo, "routeLineInfo");
      this.carTypeId = carTypeId;
      this.routeLineInfo = routeLineInfo;
   }

   @Override
   public RequestConfig getPolicy() {
      return ApiRequest.Defaults.defaultPolicy(this);
   }

   @Override
   public String getPath() {
      // Uri.Builder encodes each query value, so routeLineInfo "a b" with carTypeId "1" ends as
      // ...GetGeoJson?carTypeId=1&routeLineInfo=a%20b.
      String path = (new Uri.Builder()).scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(geoJsonPath).appendQueryParameter("carTypeId", this.carTypeId).appendQueryParameter("routeLineInfo", this.routeLineInfo).toString();
      Intrinsics.checkNotNullExpressionValue(path, "Builder()\n            .s\u2026)\n            .toString()");
      return path;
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
   public String parseResponse(JSONObject jsonObject) {
      try {
         Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
         // A reply without a "result" key makes getString throw JSONException, which the catch
         // below passes on.
         String result = jsonObject.getString("result");
         Intrinsics.checkNotNullExpressionValue(result, "jsonObject.getString(\"result\")");
         return result;
      } catch (Throwable thrown) {
         // Rethrows the original throwable unwrapped, so callers see the JSONException itself even
         // though the method declares no checked exception.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
