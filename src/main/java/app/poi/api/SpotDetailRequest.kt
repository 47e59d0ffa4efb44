/*
 * Asks for a spot's detail through the URL that ApiUrls.spotDetailUrl builds. It decodes the
 * response's result object into a SpotDetailResponse and skips unknown keys.
 */
package app.poi.api

import app.api.ApiRequest
import kotlinx.serialization.json.Json
import org.json.JSONObject
import selmerix.SpotDetailResponse
import urls.ApiUrls

/** A spot's detail (poi/SpotDetail); flag "1" asks for the service-area detail. */
class SpotDetailRequest(
    private val spotId: String,
    private val provId: String?,
    private val flag: String,
) : ApiRequest {
    /**
     * Only the exact string "1" gives true. "0", "" and "true" all give false.
     */
    override fun getPath(): String = ApiUrls.spotDetailUrl(spotId, provId, flag == "1")

    /**
     * Throws a JSONException if the response has no result object.
     */
    override fun parseResponse(jsonObject: JSONObject): SpotDetailResponse =
        json.decodeFromString(
            SpotDetailResponse.Serializer.INSTANCE,
            jsonObject.getJSONObject("result").toString()
        ) as SpotDetailResponse

    private val json = Json {
        ignoreUnknownKeys = true
    }
}
