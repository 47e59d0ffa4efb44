/*
 * Runs the map's remote search data source against the Backend rule's server after logging in,
 * through an ApiClient whose authority preference does nothing. The single test calls deleteReport
 * with a keyword and null as its second argument for a combined result. It then calls updateReport
 * with a keyword, a coordinate and 1 for a list of visits, and checks a parameter the server
 * recorded.
 */
package biz.sysazo.fleet.app.search.result

import api.ApiClient
import app.content.PeltaRiaRemoteDataSource
import app.network.NetworkClient
import app.network.NetworkHeaderManager
import app.result.Result
import app.visit2.Visit
import biz.sysazo.fleet.tools.Backend
import biz.sysazo.fleet.tools.Driver
import geo.GeoCoordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preference.AuthorityStatePreference
import fenmetia.FenmeTiaSearchResult

/** The map's search against the backend replacement: by keyword, every kind, then one kind a page (by category and a spot's detail: NormalMapJobTest). */
@RunWith(RobolectricTestRunner::class)
class MapSearchTest {
    @get:Rule
    val backend = Backend()
    private lateinit var search: PeltaRiaRemoteDataSource

    @Before
    fun setUp() {
        Driver.logIn()
        val context = RuntimeEnvironment.getApplication()
        search = PeltaRiaRemoteDataSource(ApiClient(context, NetworkClient, NetworkHeaderManager.getInstance(context), object : AuthorityStatePreference {
            override fun onForceUpdate() {}
            override fun clear() {}
        }, Dispatchers.IO), Dispatchers.IO)
    }

    @Test
    fun aKeywordFindsVisitsStationsAddressesAndSpotsAndTheVisitsPageBringsTheVisits() = runBlocking {
        val all = (search.deleteReport("Sample", null) as Result.Success<*>).value as FenmeTiaSearchResult
        // The total is written as the sum of per-kind counts, 2 + 5 + 2 = 9; only the
        // poiSearchResult count of 2 is also checked on its own.
        assertEquals(2 + 5 + 2, all.allCount)
        assertEquals(2, all.poiSearchResult.items.size)
        // single() fails unless exactly one visit comes back for that keyword and point.
        val grocers = (search.updateReport("Grocer", GeoCoordinate.of(128452000, 503161000), 1) as Result.Success<*>).value as List<*>
        assertEquals("Green Grocer", (grocers.single() as Visit).visitName)
        // Index 1 is the second request recorded on that path; its aroundFlg must be the string
        // "1".
        assertEquals("1", backend.server().received("poi/SearchFenmetia")[1]["aroundFlg"])
    }
}
