/*
 * Builds the category search URL from the configured scheme, host and path prefix. It then decodes
 * the response's "result" object into PoiCategorySearchResponse with a Json that skips unknown
 * keys.
 */
package app.poi.api

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import kotlinx.serialization.json.Json
import org.json.JSONObject
import selmerix.PoiCategorySearchResponse

/** The POIs of one category around a point (poi/SearchCategory), narrowed by keyword. */
class SearchCategoryRequest(
    private val categoryCode: String,
    private val lat: String,
    private val lon: String,
    private val keyword: String,
) : ApiRequest {
    /**
     * All four parameters are always sent, with the category code under the name categoryType; an
     * empty keyword still goes out as keyword= with no value.
     */
    override fun getPath(): String = Uri.Builder()
        .scheme(ApiEndpoints.getScheme())
        .authority(ApiEndpoints.getHost())
        .path(ApiUrls.getSmartPath() + "poi/SearchCategory")
        .appendQueryParameter("lon", lon)
        .appendQueryParameter("lat", lat)
        .appendQueryParameter("categoryType", categoryCode)
        .appendQueryParameter("keyword", keyword)
        .toString()

    /**
     * A response without a "result" object throws JSONException from getJSONObject before decoding
     * starts.
     */
    override fun parseResponse(jsonObject: JSONObject): PoiCategorySearchResponse =
        json.decodeFromString(
            PoiCategorySearchResponse.Serializer.INSTANCE,
            jsonObject.getJSONObject("result").toString()
        ) as PoiCategorySearchResponse

    private val json = Json {
        ignoreUnknownKeys = true
    }
}
