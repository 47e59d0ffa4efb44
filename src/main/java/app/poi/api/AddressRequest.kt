/*
 * Builds the address/Get URL for one page, then decodes the response's "result" object into
 * SpotAddressSearchResponse, skipping keys the model does not declare.
 */
package app.poi.api

import app.api.ApiRequest
import kotlinx.serialization.json.Json
import org.json.JSONObject
import selmerix.SpotAddressSearchResponse
import urls.ApiUrls

/**
 * Address drill-down search (address/Get): the addresses under addressCode, one page of limit
 * from offset.
 */
class AddressRequest(
    private val addressCode: String,
    private val limit: String,
    private val offset: String,
) : ApiRequest {
    /**
     * limit and offset arrive as strings and are parsed here, so non-numeric text throws
     * NumberFormatException when the path is built.
     */
    override fun getPath(): String =
        ApiUrls.addressSearchUrl(addressCode, limit.toInt(), offset.toInt())

    override fun parseResponse(jsonObject: JSONObject): SpotAddressSearchResponse =
        json.decodeFromString(
            SpotAddressSearchResponse.Serializer.INSTANCE,
            jsonObject.getJSONObject("result").toString()
        ) as SpotAddressSearchResponse

    private val json = Json {
        ignoreUnknownKeys = true
    }
}
