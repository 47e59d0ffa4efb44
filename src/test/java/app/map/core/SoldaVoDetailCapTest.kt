/*
 * Robolectric test of MapCoreStateHandler's regulation state. The handler is built from real
 * settings and preference repositories, plus a car type provider and a typhoon fetcher that throw
 * if they are ever called. The licence repository's app state is set, a regulation is passed to
 * updateSoldaVo, and the first value of the regulation state flow must hold a detail that is not
 * displayable.
 */
package app.map.core

import android.content.Context
import app.cartype.CarTypeProvider
import app.map.settings.AppPreferences
import app.map.settings.MapSettingsRepository
import app.repository2.AppRepositoryImpl
import app.repository2.AppRepositoryImpl2
import app.repository2.MapSettingRepositoryImpl
import app.settings.LicenseCountCheck
import app.settings.LicenseRenewalCheck
import app.settings.MapSettingFetcherImpl
import app.settings.TerrainLayerSourceImpl
import app.settings.TyphoonFetcher
import app.settings.TyphoonLayerSourceImpl
import app.settings.ZoomUpdaterImpl
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A road regulation tapped on the map once the day's display cap is used up shows as unknown. */
@RunWith(RobolectricTestRunner::class)
class SoldaVoDetailCapTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aRegulationTappedAfterTheDaysCapIsRefused() = runBlocking {
        // One settings repository, on the IO dispatcher with GlobalScope, backs the terrain and
        // typhoon layer sources, the settings fetcher and the zoom updater.
        val settings = MapSettingRepositoryImpl(MapSettingsRepository(context, Dispatchers.IO, GlobalScope))
        // The same preference store backs both app repositories, so both licence checks read a
        // single store.
        val store = AppPreferences(context, Dispatchers.IO)
        val licence = AppRepositoryImpl2(store)
        val handler = MapCoreStateHandler(
            Dispatchers.Main,
            TerrainLayerSourceImpl(settings),
            TyphoonLayerSourceImpl(settings),
            object : CarTypeProvider {
                // Throws if called, so the test fails if this path asks for the car type.
                override suspend fun getCarType() = throw UnsupportedOperationException()
            },
            LicenseRenewalCheck(licence, AppRepositoryImpl(store)),
            LicenseCountCheck(licence),
            TyphoonFetcher { throw UnsupportedOperationException() },
            MapSettingFetcherImpl(settings),
            ZoomUpdaterImpl(settings),
        )
        // The app state is set before the regulation arrives, and LicenseCountCheck is built on
        // this same repository.
        licence.updateAppState(500)
        handler.updateSoldaVo(NTSoldaVoData())
        // first() reads the flow's current value; the !! throws if no detail was set at all.
        assertFalse(handler.getRegulationStateFlow().first().soldaVoDetail!!.isDisplayable)
    }
}
