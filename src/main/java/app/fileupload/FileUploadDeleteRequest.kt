/*
 * Describes an API request that deletes an uploaded file by id. getPath builds a full URL from the
 * endpoint scheme, host and delete path, with the id as the fileId query parameter. parseResponse
 * decodes the reply's fileList array into FileUploadResponse items and skips keys it does not
 * know. Two requests are equal when their ids match.
 */
package app.fileupload

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import fileupload.FileUploadResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class FileUploadDeleteRequest(private val fileId: String) : ApiRequest {
    override fun getPath(): String = Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(DELETE_PATH)
            .appendQueryParameter("fileId", fileId)
            .toString()

    override fun parseResponse(jsonObject: JSONObject): List<FileUploadResponse> {
        val jsonList = jsonObject.getJSONArray("fileList")
        // The array is turned back into text because the decoder reads strings, not org.json
        // objects.
        return json.decodeFromString<List<FileUploadResponse>>(jsonList.toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FileUploadDeleteRequest
        return fileId == other.fileId
    }

    override fun hashCode(): Int = fileId.hashCode()

    private val json = Json {
        ignoreUnknownKeys = true
    }

    private var completed = false
    override fun shouldRetry(): Boolean = completed

    companion object {
        /**
         * Built once from ApiUrls.getSmartPath() when the class is initialized.
         */
        private val DELETE_PATH = ApiUrls.getSmartPath() + "fileupload/Delete"
    }
}
