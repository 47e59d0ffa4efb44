/*
 * Builds a spot-address repository over an ApiClient that talks to the Backend rule's server,
 * after logging in. One test resolves the address of a coordinate through
 * SpotAddressResolver.saveLocation and checks both the result and the latitude the server
 * received. The other two make the drill-down view model with the chosen address in a
 * SavedStateHandle under "search_address", then poll its state until loading ends. With the server
 * up it lists the child addresses; with the server stopped it reports a content error.
 */
package biz.sysazo.fleet.app.search.result.address

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import app.address.Address
import app.content.ContentPageSource
import app.network.NetworkClient
import app.network.NetworkHeaderManager
import app.repository2.SpotAddressRepositoryImpl
import app.result.Result
import app.settings.SpotAddressResolver
import biz.sysazo.fleet.app.search.result.address.detail.ZalviRenAddressDetailListViewModel
import biz.sysazo.fleet.tools.Backend
import biz.sysazo.fleet.tools.Driver
import geo.GeoCoordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import peltaria.SearchAddress
import preference.AuthorityStatePreference

/** The address jobs of the map: a long-pressed point's address, and the address drill-down. */
@RunWith(RobolectricTestRunner::class)
class MapAddressJobsTest {
    @get:Rule
    val backend = Backend()
    private lateinit var addresses: SpotAddressRepositoryImpl

    @Before
    fun setUp() {
        Driver.logIn()
        val context = RuntimeEnvironment.getApplication()
        val client = ApiClient(context, NetworkClient, NetworkHeaderManager.getInstance(context), object : AuthorityStatePreference {
            override fun onForceUpdate() {}
            override fun clear() {}
        }, Dispatchers.IO)
        // The repository reads through a content page source over the same client, so every
        // address call here reaches the Backend server.
        addresses = SpotAddressRepositoryImpl(ContentPageSource(client, Dispatchers.IO))
    }

    @Test
    fun aLongPressedPointGetsTheAddressThereAndKeepsThePoint() = runBlocking {
        val point = GeoCoordinate.of(128371000, 503083000)
        // The Result is cast straight to Success, so a failed lookup ends the test with a
        // ClassCastException instead of an assertion message.
        val address = (SpotAddressResolver(addresses).saveLocation(point) as Result.Success<*>).value as Address
        assertEquals("Sample Pref North City Sample St 2", address.address)
        assertEquals(point, address.coordinate)
        // The first address/GetXY request carries the latitude as the coordinate's first integer,
        // unchanged: 128371000.
        assertEquals("128371000", backend.server().received("address/GetXY")[0]["lat"])
    }

    @Test
    fun drillingDownListsTheAddressesUnderTheChosenOne() {
        val city = Address("Sample Pref North City", "", "13101", GeoCoordinate.of(128484000, 502920000))
        val model = ZalviRenAddressDetailListViewModel(SearchAddress(addresses), SavedStateHandle(mapOf("search_address" to city)))
        val state = awaitLoaded(model)
        // Both child codes are the chosen code 13101 followed by three digits.
        assertEquals(listOf("13101001", "13101002"), state.addressList.map { (it as Address).addressCode })
        assertTrue(state.hasLastAddressLoaded)
    }

    @Test
    fun aDrillDownThatCannotReachTheServerShowsTheContentError() {
        // Stopping the server before the view model is made means its first load already fails.
        backend.server().stop()
        val city = Address("Sample Pref", "", "13", GeoCoordinate.of(128448000, 503136000))
        val model = ZalviRenAddressDetailListViewModel(SearchAddress(addresses), SavedStateHandle(mapOf("search_address" to city)))
        assertTrue(awaitLoaded(model).hasContentError)
    }

    /**
     * Polls for at most 10 seconds. Each pass idles the main looper so posted state updates run,
     * then sleeps 20 ms so Dispatchers.IO work can progress. On timeout it returns the
     * still-loading state, and the callers' assertions then check that state.
     */
    private fun awaitLoaded(model: ZalviRenAddressDetailListViewModel) = run {
        val end = System.currentTimeMillis() + 10000
        while (model.state.value.isLoading && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        model.state.value
    }
}
