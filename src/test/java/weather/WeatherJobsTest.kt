package weather

import api.ApiClient
import app.content.ContentListSource
import app.content.ContentRepository5
import app.network.NetworkClient
import app.network.NetworkHeaderManager
import app.repository2.TyphoonRepositoryImpl
import app.result.Result
import app.settings.TyphoonFetcherImpl
import biz.sysazo.fleet.tools.Backend
import biz.sysazo.fleet.tools.Driver
import geo.GeoCoordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preference.AuthorityStatePreference
import typhoon2.TyphoonInfo
import weather.emergency.SyneLioDetail

/** The map's weather jobs against the backend replacement: typhoon details and the weather-emergency alert of a point. */
@RunWith(RobolectricTestRunner::class)
class WeatherJobsTest {
    @get:Rule
    val backend = Backend()
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        Driver.logIn()
        val context = RuntimeEnvironment.getApplication()
        client = ApiClient(context, NetworkClient, NetworkHeaderManager.getInstance(context), object : AuthorityStatePreference {
            override fun onForceUpdate() {}
            override fun clear() {}
        }, Dispatchers.IO)
    }

    @Test
    fun typhoonDetailsListTheServersTyphoonsWithTheirItems() = runBlocking {
        val typhoons = (TyphoonFetcherImpl(TyphoonRepositoryImpl(ContentListSource(client, Dispatchers.IO))).fetch()
                as Result.Success<*>).value as List<*>
        assertEquals(3, (typhoons.single() as TyphoonInfo).items.size)
    }

    @Test
    fun aPointInsideAnAlertAreaGetsItsDetailAndAPointOutsideNone() = runBlocking {
        val alerts = ContentRepository5(client, Dispatchers.IO)
        val detail = (alerts.cancelOrder(GeoCoordinate.of(128452000, 503161000)) as Result.Success<*>).value as SyneLioDetail
        assertEquals("Sample Pref North City", detail.addressName)
        assertEquals(2, detail.itemWeathers.size)
        assertFalse(alerts.placeOrder(GeoCoordinate.of(108000000, 486000000)) is Result.Success<*>)
    }
}
