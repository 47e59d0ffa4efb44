/*
 * Builds the poi/SearchVisit URL from the endpoint's scheme and host plus the smart path. It
 * decodes the response's result object into a VisitPeltaRiaResponse and skips unknown keys.
 */
package app.poi.api

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import kotlinx.serialization.json.Json
import org.json.JSONObject
import selmerix.VisitPeltaRiaResponse

/** The registered visits around a point (poi/SearchVisit); lat and lon are milliseconds as text. */
class SearchVisitRequest(
    private val lat: String,
    private val lon: String,
) : ApiRequest {
    /**
     * The lon parameter is appended before lat, so the query reads lon=…&lat=…, and Uri.Builder
     * encodes both values.
     */
    override fun getPath(): String = Uri.Builder()
        .scheme(ApiEndpoints.getScheme())
        .authority(ApiEndpoints.getHost())
        .path(ApiUrls.getSmartPath() + "poi/SearchVisit")
        .appendQueryParameter("lon", lon)
        .appendQueryParameter("lat", lat)
        .toString()

    /**
     * getJSONObject throws a JSONException when result is missing or is not an object. The object
     * is turned back into text for the kotlinx serializer.
     */
    override fun parseResponse(jsonObject: JSONObject): VisitPeltaRiaResponse =
        json.decodeFromString(
            VisitPeltaRiaResponse.Serializer.INSTANCE,
            jsonObject.getJSONObject("result").toString()
        ) as VisitPeltaRiaResponse

    /**
     * This is set at construction, before either method can be called.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }
}
