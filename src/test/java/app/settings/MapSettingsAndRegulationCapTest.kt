/*
 * Checks the map settings through their use cases over MapSettingRepositoryImpl, and the daily cap
 * on the road-regulation layer through LicenseRenewalCheck and LicenseCountCheck. Both sets of
 * checks run over real shared preferences. Each fetch on LicenseRenewalCheck counts one showing.
 * LicenseCountCheck.fetch reports whether the count is still within the cap of 500. The last test
 * stores yesterday's date with the count at the cap, then counts showings until one is refused.
 */
package app.settings

import android.content.Context
import app.display.MapTheme
import app.map.settings.AppPreferences
import app.map.settings.MapSettingsRepository
import app.repository2.AppRepositoryImpl
import app.repository2.AppRepositoryImpl2
import app.repository2.MapSettingRepositoryImpl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The map's stored settings as the map screens read them, and the daily cap on the road-regulation layer. */
@RunWith(RobolectricTestRunner::class)
class MapSettingsAndRegulationCapTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theMapReopensAtTheLastZoomAndFollowsThePaletteSetting() = runBlocking {
        // MapSettingsRepository receives Dispatchers.IO and GlobalScope.
        val settings = MapSettingRepositoryImpl(MapSettingsRepository(context, Dispatchers.IO, GlobalScope))
        // A zoom of 14.5 is stored and read back unchanged.
        ZoomUpdaterImpl(settings).updateZoom(14.5f)
        assertEquals(14.5f, MapSettingFetcherImpl(settings).fetch() as Float)
        // Palette value 2, written directly under "PALLET_KEY" in "map_prefs", should come out as
        // the NIGHT theme.
        context.getSharedPreferences("map_prefs", Context.MODE_PRIVATE).edit().putInt("PALLET_KEY", 2).commit()
        assertEquals(MapTheme.NIGHT, TerrainLayerSourceImpl(settings).observeTerrainLayer().first())
    }

    @Test
    fun regulationsShowUpTo500TimesABusinessDayAndNotOnce501() = runBlocking {
        val store = AppPreferences(context, Dispatchers.IO)
        val licence = AppRepositoryImpl2(store)
        val count = LicenseRenewalCheck(licence, AppRepositoryImpl(store))
        // Starting at 499, one fetch brings the count to 500, which the test reads back through
        // resetApp.
        licence.updateAppState(499)
        count.fetch()
        assertEquals(500, licence.resetApp())
        // At exactly 500 the check still passes. The next fetch makes 501, and the check fails.
        assertTrue(LicenseCountCheck(licence).fetch())
        count.fetch()
        assertFalse(LicenseCountCheck(licence).fetch())
    }

    @Test
    fun aNewBusinessDayStartsTheCountAgainUpToTheCap() = runBlocking {
        val store = AppPreferences(context, Dispatchers.IO)
        val licence = AppRepositoryImpl2(store)
        val count = LicenseRenewalCheck(licence, AppRepositoryImpl(store))
        // Yesterday's uses left the count at the cap.
        context.getSharedPreferences("app_data_prefs", Context.MODE_PRIVATE).edit().putInt("soldavoClickCount", 500)
            .putString("lastDisplayedSoldaVoDate", SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                .format(Date(System.currentTimeMillis() - 86_400_000L))).commit()
        var uses = 0
        // Each pass counts one use and then checks. The loop stops at the first refused check, and
        // that pass is counted too. The limit of 1000 ends the loop if the check never fails.
        do {
            count.fetch()
            uses++
        } while (LicenseCountCheck(licence).fetch() && uses < 1000)
        assertEquals(502, uses) // today's first use counts from 0; the use after 500 is refused
    }
}
