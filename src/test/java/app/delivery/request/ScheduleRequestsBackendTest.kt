package app.delivery.request

import api.ApiClient
import app.api.ApiRequest
import app.delivery.ScheduleResponse
import app.network.NetworkClient
import app.network.NetworkHeaderManager
import biz.sysazo.fleet.tools.Backend
import biz.sysazo.fleet.tools.Driver
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The coroutine client's schedule requests read the day as the backend answers it. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRequestsBackendTest {
    @get:Rule
    val backend = Backend()
    private lateinit var client: ApiClient
    private val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)

    @Before
    fun setUp() {
        Driver.logIn()
        val context = RuntimeEnvironment.getApplication()
        // as the app component builds its client: the session headers the login stored
        client = ApiClient(context, NetworkClient, NetworkHeaderManager.getInstance(context), NoAuthority, Dispatchers.IO)
    }

    private fun run(request: ApiRequest): Any? = (runBlocking { client.execute(request) } as Result.Success).value

    @Test
    fun theDayIsReadFromScheduleUpdateDeliveryAndCreateAssignMatter() {
        // read as the schedule repository reads them: the answer's result made into the day's model
        val day = (run(ScheduleRequest(today)) as ScheduleResponse).toModel()
        assertEquals(LocalDate.now(), day.targetDate)
        assertEquals(2, day.deliveryFetchModelList.size)
        assertEquals(2, (run(UpdateDeliveryRequest(today, "1", "1")) as ScheduleResponse).toModel().visitList.size)
        assertEquals(3, (run(CreateAssignMatterRequest(today, "1", "503")) as ScheduleResponse).toModel().visitList.size)
    }

    private object NoAuthority : preference.AuthorityStatePreference {
        override fun onForceUpdate() {}
        override fun clear() {}
    }
}
