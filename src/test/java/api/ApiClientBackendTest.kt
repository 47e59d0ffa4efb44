/*
 * Drives ApiClient with the real NetworkClient against the Backend rule's server, so each request
 * goes through HTTP. SessionHeaders sends the version header and the stored cookie, and keeps the
 * cookie the server sets. RecordingAuthority counts how often the client clears the login or asks
 * for an update. Most tests log in first. lostSessionForcesLogout skips the login and so sends no
 * cookie. The tests cover file upload, refer and delete, custom fields, delivery counts, and the
 * mapping of server errors, timeouts and connection failures onto Result.
 */
package api

import android.content.Context
import app.api.ApiRequest
import app.customfield.CustomFieldException
import app.delivery.DeliveryCountResponse
import app.delivery.DeliveryCountMapperKt.toDeliveryCounts
import app.delivery.request.GetDeliveryCountListRequest
import app.delivery.request.GetMatterCommentRequest
import app.delivery.request.UpdateDeliveryRequest
import biz.sysazo.fleet.tools.Backend
import delivery2.DeliveryStatus
import app.fileupload2.InvalidFileException
import app.fileupload.FileReferRequest
import app.fileupload.FileUploadDeleteRequest
import app.fileupload.FileUploadUploadRequest
import app.network.NetworkClient
import app.request.UpdateCustomFieldRequest
import app.result.NoDataException
import app.result.Result
import cookies.CookieStore
import fileupload.FileUploadResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preference.AuthorityStatePreference
import java.io.IOException
import java.io.InterruptedIOException

/** The coroutine client (ApiClient + NetworkClient) against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ApiClientBackendTest {
    /**
     * backend.server() gives the controls these tests use: the received request log, the minimum
     * app version, the response delay and stopping the server.
     */
    @get:Rule
    val backend = Backend()
    private lateinit var client: ApiClient
    private val authority = RecordingAuthority()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Dispatchers.IO keeps the network work off the thread that runBlocking holds.
        client = ApiClient(context, NetworkClient, SessionHeaders(context), authority, Dispatchers.IO)
    }

    @After
    fun tearDown() {
        // Both properties are cleared so that no later test inherits a scheme or host.
        System.clearProperty("fleet.api.scheme")
        System.clearProperty("fleet.api.host")
    }

    /**
     * runBlocking waits for the coroutine call, so each test reads the Result directly.
     */
    private fun run(request: ApiRequest): Result<Any?> = runBlocking { client.execute(request) }

    /**
     * The login succeeds only if LoginForm's parser finds the user name in the server's result
     * object.
     */
    private fun login() = assertEquals("Driver One", (run(LoginForm("driver1", "pass1")) as Result.Success).value)

    @Test
    fun fileUploadReferDeleteRoundTrip() {
        login()
        // The bytes include zero, -1 and a CR LF pair, so the round trip shows binary content
        // coming back unchanged.
        val bytes = byteArrayOf(1, 2, 3, 0, -1, 13, 10)
        val uploaded = (run(FileUploadUploadRequest("9001", "1", "image/png".toMediaType(), "sign.png", bytes))
                as Result.Success).value as List<*>
        val file = uploaded.single() as FileUploadResponse
        assertEquals("sign.png", file.fileName)
        // The file is read back with executeAsync, and its value is the stored bytes.
        val referred = runBlocking { client.executeAsync(FileReferRequest(file.fileIdRaw.toString())) }
        assertArrayEquals(bytes, (referred as Result.Success).value as ByteArray)
        // The delete returns an empty list, and a later refer of the same id ends in
        // NoDataException.
        assertEquals(emptyList<Any>(), (run(FileUploadDeleteRequest(file.fileIdRaw.toString())) as Result.Success).value)
        val gone = runBlocking { client.executeAsync(FileReferRequest(file.fileIdRaw.toString())) }
        assertTrue((gone as Result.Error).cause is NoDataException)
        // An upload against the id "1" with no second value ends in InvalidFileException.
        val noMatter = run(FileUploadUploadRequest("1", null, "image/png".toMediaType(), "a.png", bytes))
        assertTrue((noMatter as Result.Error).cause is InvalidFileException)
    }

    @Test
    fun customFieldsAreKeptAndBadInputReachesCustomFieldException() {
        login()
        assertTrue(run(UpdateCustomFieldRequest("20261215", "1", "9001", "[{\"id\":1}]")) is Result.Success)
        // The server's log of received parameters shows that the second argument went out as
        // deliveryOrder.
        assertEquals("1", backend.server().received("data/UpdateCustomField")[0]["deliveryOrder"])
        // The unfinished JSON text "[{" comes back as CustomFieldException.
        assertTrue((run(UpdateCustomFieldRequest("20261215", "1", "9001", "[{")) as Result.Error).cause is CustomFieldException)
    }

    @Test
    fun deliveryCountsCarryEachDeliverysStatus() {
        login()
        // BASIC_ISO_DATE gives the date as yyyyMMdd, and the counts are asked for today because
        // that is the day the update was made.
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        // After this update, the day's count holds two deliveries, number 1 still INIT and number
        // 2 STARTED.
        run(UpdateDeliveryRequest(today, "2", "1"))
        val counts = (run(GetDeliveryCountListRequest(today)) as Result.Success).value as DeliveryCountResponse
        val day = toDeliveryCounts(counts.deliveryCountList.single())
        assertEquals(2, day.deliveryCount)
        assertEquals(mapOf(1 to DeliveryStatus.INIT, 2 to DeliveryStatus.STARTED), day.deliveryStatusMap)
    }

    @Test
    fun wrongLoginIsAnApiErrorWithTheServersCode() {
        // A wrong password is an Error whose ApiException carries the code the server sent.
        assertEquals("010", ((run(LoginForm("driver1", "nope")) as Result.Error).cause as ApiException).code)
    }

    @Test
    fun lostSessionForcesLogout() {
        // With no login there is no cookie, so the session error comes back as the Loading
        // instance rather than an Error, and clear is called once.
        assertSame(Result.Loading.INSTANCE, run(GetMatterCommentRequest("9002")))
        assertEquals(1, authority.cleared)
    }

    @Test
    fun olderAppIsToldToUpdate() {
        backend.server().setMinAppVersion("99.0")
        // The sent version, 1.0.0, is below the server's minimum of 99.0, so the result is the
        // Empty instance and onForceUpdate is called once.
        assertSame(Result.Empty.INSTANCE, run(LoginForm("driver1", "pass1")))
        assertEquals(1, authority.forcedUpdates)
    }

    @Test
    fun connectionErrorAndTimeOutEndInError() {
        // A 1500 ms server delay against a 200 ms timeout ends in InterruptedIOException; once the
        // server is stopped, the next call fails to connect with an IOException.
        backend.server().setDelayMillis(1500)
        assertTrue((run(LoginForm("driver1", "pass1", timeout = 200)) as Result.Error).cause is InterruptedIOException)
        backend.server().stop()
        assertTrue((run(GetMatterCommentRequest("9002")) as Result.Error).cause is IOException)
    }

    /** auth/Login's form as the login screen fills it (its own request, LoginRequest, waits outside the build). */
    private class LoginForm(val code: String, val password: String, val timeout: Int = 30000) : ApiRequest {
        /**
         * The path is built from ApiUrls' base URL on each call.
         */
        override fun getPath(): String = ApiUrls.getBaseUrl() + "auth/Login"
        override fun getParams(): Map<*, *> = mapOf("companyCode" to "C001", "loginCode" to code, "password" to password)
        /**
         * The policy allows no retries and takes its timeout from the constructor, 30000 unless a
         * test gives less.
         */
        override fun getPolicy(): RequestConfig = object : RequestConfig {
            override fun getMaxRetries() = 0
            override fun timeout() = timeout
        }
        /**
         * Only result.userName is parsed, and it becomes the Success value.
         */
        override fun parseResponse(json: JSONObject): Any = json.getJSONObject("result").getString("userName")
    }

    /** Sends the app version and the stored NTCookie, and keeps the one the server sets. */
    private class SessionHeaders(context: Context) : ParamProvider {
        private val cookies = CookieStore(context)
        /**
         * Only the first set-ntcookie value is kept, stored under the base URL.
         */
        override fun addParams(map: Map<String, List<String>>) {
            map["set-ntcookie"]?.let { cookies.setCookie(ApiUrls.getBaseUrl(), it[0]) }
        }
        /**
         * The version header is always sent; listOfNotNull drops the NTCookie pair while no cookie
         * is stored.
         */
        override fun getParams(context: Context): Map<String, String> =
            listOfNotNull("x-up-devcap-versionname" to "1.0.0", cookies.getCookie(ApiUrls.getBaseUrl())?.let { "NTCookie" to it }).toMap()
    }

    /**
     * Each callback only counts its calls.
     */
    private class RecordingAuthority : AuthorityStatePreference {
        var cleared = 0
        var forcedUpdates = 0
        override fun onForceUpdate() { forcedUpdates++ }
        override fun clear() { cleared++ }
    }
}
