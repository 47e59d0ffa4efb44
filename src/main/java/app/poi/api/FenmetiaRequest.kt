/*
 * Builds a GET URL for the keyword search from the configured scheme, host and path prefix. It
 * then decodes the response's "result" object into FenmeTiaSearchResponse with a Json that ignores
 * unknown keys.
 */
package app.poi.api

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import kotlinx.serialization.json.Json
import org.json.JSONObject
import selmerix.FenmeTiaSearchResponse

/**
 * Keyword search (poi/SearchFenmetia). lat and lon go out only when set; page and spotCnt only
 * when not null.
 */
class FenmetiaRequest(
    private val keyword: String,
    private val lat: String?,
    private val lon: String?,
    private val aroundFlg: String,
    private val page: String?,
    private val spotCnt: String?,
) : ApiRequest {
    override fun getPath(): String {
        val builder = Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(ApiUrls.getSmartPath() + "poi/SearchFenmetia")
            .appendQueryParameter("keyword", keyword)
        // Both coordinates are needed; with only one of them set, neither is sent.
        if (lat != null && lon != null) {
            builder.appendQueryParameter("lat", lat).appendQueryParameter("lon", lon)
        }
        builder.appendQueryParameter("aroundFlg", aroundFlg)
        // The query order is keyword, lat, lon, aroundFlg, page, spotCnt. For example, keyword
        // "cafe" with no position, aroundFlg "1" and page "2" gives
        // ?keyword=cafe&aroundFlg=1&page=2, with values encoded by Uri.Builder.
        page?.let { builder.appendQueryParameter("page", it) }
        spotCnt?.let { builder.appendQueryParameter("spotCnt", it) }
        return builder.toString()
    }

    /**
     * getJSONObject throws JSONException when the response has no "result" object, before any
     * decoding happens.
     */
    override fun parseResponse(jsonObject: JSONObject): FenmeTiaSearchResponse =
        json.decodeFromString(
            FenmeTiaSearchResponse.Serializer.INSTANCE,
            jsonObject.getJSONObject("result").toString()
        ) as FenmeTiaSearchResponse

    private val json = Json {
        ignoreUnknownKeys = true
    }
}
