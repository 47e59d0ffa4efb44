/*
 * Gives schedule screens a blocking lookup of a matter's current TelvaNia, plus a call that clears
 * the cached GeoJSON key for the RalsaVan route.
 */
package biz.sysazo.fleet.app.schedule

import androidx.lifecycle.ViewModel
import biz.sysazo.fleet.value.AbsSpotDetailValue
import biz.sysazo.fleet.value.MatterValue
import app.ralsavan.RalsaVanPreloader
import kotlinx.coroutines.runBlocking
import matter.TelvaNia
import app.matter4.MatterId
import schedule2.GetCurrentTelvaNiaUseCase

class ScheduleSharedViewModel(
    private val clearRalsaVanGeoJsonKeyUseCase: RalsaVanPreloader,
    private val getCurrentTelvaNiaUseCase: GetCurrentTelvaNiaUseCase,
) : ViewModel() {

    /**
     * Only a MatterValue is looked up; any other value returns null. runBlocking holds the calling
     * thread until the use case returns.
     */
    fun getTelvaNia(value: AbsSpotDetailValue): TelvaNia? {
        return (value as? MatterValue)?.let { matterValue ->
            runBlocking {
                return@runBlocking getCurrentTelvaNiaUseCase.execute(
                    MatterId(matterValue.matterId)
                )
            }
        }
    }

    /**
     * 指定経路GeoJSONキャッシュキーをクリアする
     */
    fun clearRalsaVan() {
        clearRalsaVanGeoJsonKeyUseCase.clear()
    }
}
