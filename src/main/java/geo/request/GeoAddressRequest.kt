/*
 * Builds the address/GetXY URL from the configured scheme, host and smart path, with the point as
 * the lat and lon query parameters, then decodes the response's "result" object into a
 * LocationAddressResponse.
 */
package geo.request

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import dto.address.LocationAddressResponse
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The address of a map point (address/GetXY); latitude and longitude are milliseconds as text.
 */
class GeoAddressRequest(
    private val latitude: String,
    private val longitude: String,
) : ApiRequest {
    override fun getPath(): String = Uri.Builder()
        .scheme(ApiEndpoints.getScheme())
        .authority(ApiEndpoints.getHost())
        .path(ApiUrls.getSmartPath() + "address/GetXY")
        .appendQueryParameter("lat", latitude)
        .appendQueryParameter("lon", longitude)
        .toString()

    /**
     * Throws when "result" is absent, and keys in it that the response class lacks are skipped
     * through ignoreUnknownKeys.
     */
    override fun parseResponse(jsonObject: JSONObject): LocationAddressResponse =
        json.decodeFromString(
            LocationAddressResponse.serializer(),
            jsonObject.getJSONObject("result").toString()
        )

    private val json = Json {
        ignoreUnknownKeys = true
    }
}
