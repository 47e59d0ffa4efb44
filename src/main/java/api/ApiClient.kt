/*
 * Sends API requests over OkHttp and turns each response into a Result value. Both public calls go
 * through executeAndParse, which builds the HTTP request, passes it to the interceptor, hands the
 * response headers back to contentHeader and checks for a forced update before running a per-call
 * block. execute reads the body as a JSON envelope and lets the ApiRequest parse the payload.
 * executeAsync returns the raw bytes unless the response is JSON, which it reads as an error.
 * authorityStatePreference changes on a forced update and on an authentication error.
 */
@file:Suppress("DEPRECATION_ERROR")

package api

import android.content.Context
import android.os.Build
import android.util.Log
import auth.AuthException
import kotlinx.serialization.SerializationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Request.Builder
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import preference.AuthorityStatePreference
import app.api.ApiRequest
import app.result.Result
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

private const val TAG = "RouteMate Network"

class ApiClient(
    private val context: Context,
    private val client: RequestInterceptor,
    private val contentHeader: ParamProvider,
    private val authorityStatePreference: AuthorityStatePreference,
    private val ioDispatcher: CoroutineDispatcher
) : RequestExecutor {
    /**
     * The body is gunzipped when the response says so, then turned into a String with the platform
     * default charset. JSON, I/O and serialization failures inside the block become Result.Error
     * instead of being thrown.
     */
    override suspend fun execute(request: ApiRequest): Result<Any?> {
        return try {
            executeAndParse(request) { response ->
                val responseBody = response.body()
                    ?: return@executeAndParse Result.Error(ApiException("ResponseBody is null", null, false))
                // use closes the body even when decoding or parsing throws.
                responseBody.use { body ->
                    val bytes =
                        if (isGzipEncoded(response)) gzipDecompress(body.toBytes())
                        else body.toBytes()
                    val jsonString = String(bytes)
                    Log.d(TAG, "json: $jsonString")
                    val json = JSONObject(jsonString)
                    // shouldRetry() becomes requireSuccess, so for such requests a payload without
                    // a true "success" field is an error even when it has no "error" object.
                    parseEnvelope(json, request.shouldRetry()) { request.parseResponse(it) }
                }
            }
        } catch (e: JSONException) {
            Log.d(TAG, "parseJson e: ${e.message}")
            Result.Error(e)
        } catch (e: IOException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        } catch (e: SerializationException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        }
    }

    override suspend fun executeAsync(request: ApiRequest): Result<Any?> {
        return try {
            executeAndParse(request) { response ->
                val responseBody = response.body()
                    ?: return@executeAndParse Result.Error(ApiException("ResponseBody is null", null, false))
                responseBody.use { body ->
                    val bytes =
                        if (isGzipEncoded(response)) gzipDecompress(body.toBytes())
                        else body.toBytes()
                    // Content-Type is matched by prefix, so "application/json; charset=utf-8" also
                    // counts as JSON. A JSON body always ends as Result.Error through parseError,
                    // while any other body is returned unparsed as Success.
                    val isJson = response.header("Content-Type")
                        ?.startsWith("application/json") == true
                    if (isJson) {
                        val jsonString = String(bytes)
                        Log.d(TAG, "json: $jsonString")
                        val json = JSONObject(jsonString)
                        parseError(json)
                    } else {
                        Result.Success(bytes)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.d(TAG, "parseJson e: ${e.message}")
            Result.Error(e)
        } catch (e: IOException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        } catch (e: SerializationException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        }
    }

    /**
     * addHeader does not replace existing values, so a name the provider repeats is sent once per
     * value.
     */
    private fun addContentHeaders(request: Builder): Builder {
        contentHeader.getParams(context).forEach {
            request.addHeader(it.key, it.value)
        }
        return request
    }

    /**
     * With params present the call is a form POST and buildBody() is ignored. With no params, a
     * built body gives a POST and no body gives a GET. The policy is tagged under the
     * RequestConfig class so interceptors can read it back.
     */
    private suspend fun createRequest(request: ApiRequest): Request {
        val requestBuilder: Builder = addContentHeaders(Builder().url(request.getPath())
            .header("User-Agent", createUserAgent()))
            .tag(RequestConfig::class.java, request.getPolicy())
        val params = request.getParams()
        val body = request.buildBody()
        return if (params == null) {
            if (body != null) {
                requestBuilder.post(body.build())
            } else {
                requestBuilder.get()
            }
        } else {
            requestBuilder.post(
                RequestBody.create(MediaType.parse(FORM_CONTENT_TYPE), encodeForm(params as Map<String, String>))
            )
        }.build()
    }

    /**
     * The result takes the form "okhttp3 (Android <release>; <device> Build/<display>)".
     */
    private fun createUserAgent(): String = "okhttp3 (Android ${Build.VERSION.RELEASE}; " +
            "${Build.DEVICE} " + "Build/${Build.DISPLAY})"

    /**
     * Every pair is followed by '&', so {a=1, b="x y"} encodes to "a=1&b=x+y&" with a trailing
     * ampersand. An empty map gives "".
     */
    private suspend fun encodeForm(params: Map<String, String>): String = withContext(ioDispatcher) {
        buildString {
            for ((key, value) in params) {
                append(URLEncoder.encode(key, "utf-8"))
                append('=')
                append(URLEncoder.encode(value, "utf-8"))
                append('&')
            }
        }
    }

    /**
     * If the interceptor throws IOException, it returns Result.Error at once, so no headers are
     * recorded and the block never runs.
     */
    private suspend fun executeAndParse(request: ApiRequest, block: suspend (Response) -> Result<Any?>): Result<Any?> {
        Log.d(TAG, "Access URL: ${request.getPath()}")
        val httpRequest = createRequest(request)
        Log.d(TAG, httpRequest.method())
        val response = try {
            client.intercept(httpRequest) as Response
        } catch (e: IOException) {
            Log.d(TAG, "failure e: ${e.message}")
            return Result.Error(e)
        }
        Log.d(TAG, "response")
        return try {
            // Headers are handed to contentHeader before the forced-update check, so even a
            // forced-update response updates them.
            contentHeader.addParams(response.headers().toMultimap() )
            // The server flags a required app update with this header.
            val header = response.header("x-up-forced-update")
            // A forced update closes the response without reading the body and returns
            // Result.Empty, so the caller's block never runs.
            if ("1" == header) {
                Log.d(TAG, "force update")
                response.close()
                authorityStatePreference.onForceUpdate()
                Result.Empty.INSTANCE
            } else {
                block.invoke(response)
            }
        } catch (e: JSONException) {
            Log.d(TAG, "parseJson e: ${e.message}")
            Result.Error(e)
        } catch (e: IOException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        } catch (e: SerializationException) {
            Log.d(TAG, "response e: ${e.message}")
            Result.Error(e)
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1. On corrupt data the IOException propagates to
     * the caller's catch, and finally still closes both streams.
     */
    private suspend fun gzipDecompress(data: ByteArray): ByteArray = withContext(ioDispatcher) {
        val gZipInputStream = GZIPInputStream(BufferedInputStream(ByteArrayInputStream(data)))
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val byteArray = ByteArray(1024)
            var len = gZipInputStream.read(byteArray)
            while (len != -1) {
                byteArrayOutputStream.write(byteArray, 0, len)
                len = gZipInputStream.read(byteArray)
            }
            byteArrayOutputStream.toByteArray()
        } finally {
            byteArrayOutputStream.close()
            gZipInputStream.close()
        }
    }

    /**
     * Only the first Content-Encoding value is checked, without regard to case, so "GZIP" counts
     * and a later value in the list is ignored.
     */
    private fun isGzipEncoded(response: Response): Boolean {
        val headers = response.headers().toMultimap()
        if (headers.isEmpty()) {
            return false
        }
        if (!headers.containsKey("Content-Encoding")) {
            return false
        }
        return headers["Content-Encoding"]?.get(0)?.let {
            it.equals("gzip", true)
        } ?: false
    }

    /**
     * The body is read on ioDispatcher so the blocking read stays off the calling thread.
     */
    private suspend fun ResponseBody.toBytes(): ByteArray = withContext(ioDispatcher) {
        bytes()
    }

    /**
     * An "error" object takes precedence over everything else. Without one, when requireSuccess is
     * set, "success" must equal "true" ignoring case: "TRUE" passes, while a missing field reads
     * as "" and fails.
     */
    private fun parseEnvelope(obj: JSONObject, requireSuccess: Boolean, parseResponse: (JSONObject) -> Any?): Result<Any?> {
        return obj.optJSONObject("error")?.let {
            val message = it.optString("message")
            val code = it.optString("code")
            if (code.isEmpty()) {
                Result.Error(ApiException(null, null, false))
            } else {
                // ErrorCode.factory maps the server code and message to an exception type, which
                // decides the branch below.
                val e = ErrorCode.factory.create(code, message)
                // An authentication error clears the stored authority state.
                if (e is AuthException) {
                    authorityStatePreference.clear()
                    // After the state is cleared, Result.Loading is returned instead of an error,
                    // so callers see no failure value for an authentication error.
                    Result.Loading.INSTANCE
                } else {
                    Result.Error(e)
                }
            }
        } ?: if (requireSuccess && obj.optString("success").equals("true", true).not()) {
            Result.Error(ApiException(null, null, false))
        } else {
            Result.Success(parseResponse(obj))
        }
    }

    /**
     * Never returns success. An AuthException here is just wrapped, so unlike parseEnvelope it
     * does not clear the stored authority state.
     */
    private fun parseError(obj: JSONObject): Result.Error<Any?> {
        return obj.optJSONObject("error")?.let {
            val message = it.optString("message")
            val code = it.optString("code")
            if (code.isEmpty()) {
                Result.Error(ApiException(null, null, false))
            } else {
                Result.Error(ErrorCode.factory.create(code, message))
            }
        } ?: Result.Error(ApiException(null, null, false))
    }

    companion object {
        /**
         * Formats to "application/x-www-form-urlencoded; charset=utf-8", matching the charset
         * encodeForm uses.
         */
        private val FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=%s".format("utf-8")
    }
}
