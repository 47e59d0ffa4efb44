/*
 * Describes a multipart upload of one file for a matter. The URL is fixed at construction from the
 * endpoint scheme, host and upload path. buildBody sends matterId, an optional sign flag and the
 * file bytes under the given name and media type. parseResponse decodes the reply's fileList array
 * into FileUploadResponse items. equals and hashCode cover every constructor value and compare the
 * byte array by content.
 */
package app.fileupload

import android.net.Uri
import api.ApiEndpoints
import api.ApiUrls
import app.api.ApiRequest
import fileupload.FileUploadResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

class FileUploadUploadRequest(
    private val matterId: String,
    private val signFileFlag: String?,
    private val mediaType: MediaType?,
    private val fileName: String,
    private val fileBinary: ByteArray
) : ApiRequest {
    /**
     * Computed once per instance, so every getPath call returns the same string.
     */
    private val uploadUrl: String = Uri.Builder()
        .scheme(ApiEndpoints.getScheme())
        .authority(ApiEndpoints.getHost())
        .path(UPLOAD_PATH)
        .toString()

    override fun getPath(): String = uploadUrl

    override fun buildBody(): MultipartBody.Builder {
        return MultipartBody.Builder()
            .addFormDataPart("matterId", matterId)
            .apply {
                // With a null flag the signFileFlg part is left out entirely rather than sent
                // empty.
                if (signFileFlag != null) {
                    addFormDataPart("signFileFlg", signFileFlag)
                }
            }
            .addFormDataPart("file", fileName, RequestBody.create(mediaType, fileBinary))
    }

    override fun parseResponse(jsonObject: JSONObject): List<FileUploadResponse> {
        val jsonList = jsonObject.getJSONArray("fileList")
        return json.decodeFromString<List<FileUploadResponse>>(jsonList.toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FileUploadUploadRequest
        if (matterId != other.matterId) return false
        if (signFileFlag != other.signFileFlag) return false
        if (mediaType != other.mediaType) return false
        if (fileName != other.fileName) return false
        // contentEquals is needed because == on arrays compares references, so equal bytes held in
        // separate arrays would otherwise make two requests differ.
        if (!fileBinary.contentEquals(other.fileBinary)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = matterId.hashCode()
        // Null fields hash as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (signFileFlag?.hashCode() ?: 0)
        result = 31 * result + (mediaType?.hashCode() ?: 0)
        result = 31 * result + fileName.hashCode()
        // contentHashCode keeps the hash consistent with the content-based comparison in equals.
        result = 31 * result + fileBinary.contentHashCode()
        return result
    }

    private val json = Json {
        ignoreUnknownKeys = true
    }

    private var completed = false
    override fun shouldRetry(): Boolean = completed

    companion object {
        /**
         * Built once from ApiUrls.getSmartPath() when the class is initialized.
         */
        private val UPLOAD_PATH = ApiUrls.getSmartPath() + "fileupload/Upload"
    }
}
