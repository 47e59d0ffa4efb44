package biz.sysazo.fleet.app.search.result

import api.ApiClient
import app.content.ContentRepository4
import app.network.NetworkClient
import app.network.NetworkHeaderManager
import app.result.Result
import app.visit2.Visit
import biz.sysazo.fleet.app.AppDataStore
import biz.sysazo.fleet.tools.Driver
import geo.GeoCoordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preference.AuthorityStatePreference
import fenmetia.FenmeTiaSearchResult
import stubs.backend.BackendServer

/** The map's keyword search against the backend replacement: every kind at once, then one kind page by page. */
@RunWith(RobolectricTestRunner::class)
class KeywordSearchTest {
    private lateinit var server: BackendServer
    private lateinit var search: ContentRepository4

    @Before
    fun setUp() {
        server = Driver.startBackend()
        // The app's store outlives a test; a new backend knows no session, so log in again.
        AppDataStore.getInstance().getCurrentUser()?.let { AppDataStore.getInstance().reset() }
        Driver.logIn()
        val context = RuntimeEnvironment.getApplication()
        search = ContentRepository4(ApiClient(context, NetworkClient, NetworkHeaderManager.getInstance(context), object : AuthorityStatePreference {
            override fun onForceUpdate() {}
            override fun clear() {}
        }, Dispatchers.IO), Dispatchers.IO)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aKeywordFindsVisitsStationsAddressesAndSpotsAndTheVisitsPageBringsTheVisits() = runBlocking {
        val all = (search.deleteReport("Sample", null) as Result.Success<*>).value as FenmeTiaSearchResult
        assertEquals(2 + 5 + 2, all.allCount)
        assertEquals(2, all.poiSearchResult.items.size)
        val grocers = (search.updateReport("Grocer", GeoCoordinate.of(128452000, 503161000), 1) as Result.Success<*>).value as List<*>
        assertEquals("Green Grocer", (grocers.single() as Visit).visitName)
        assertEquals("1", server.received("poi/SearchFenmetia")[1]["aroundFlg"])
    }
}
