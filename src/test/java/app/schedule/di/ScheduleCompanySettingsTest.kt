/*
 * Writes the hide-past-schedule flag straight into the "app_data_prefs" shared preferences. It
 * then reads the flag through CompanySettingsProviderImpl, built over AppRepositoryImpl and
 * AppPreferences, and expects the fetched value to equal the stored flag. The second write comes
 * after the first fetch, which shows that each fetch reads the current stored value rather than
 * one kept from before.
 */
package app.schedule.di

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.domain.schedule.CompanySettingsProviderImpl
import app.map.settings.AppPreferences
import app.repository2.AppRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The schedule's past-day restriction follows the company's hide-past-schedule flag as stored at login. */
@RunWith(RobolectricTestRunner::class)
class ScheduleCompanySettingsTest {
    @Test
    fun pastScheduleRestrictionFollowsTheHidePastFlag() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("app_data_prefs", Context.MODE_PRIVATE)
        // AppPreferences receives Dispatchers.IO.
        val provider = CompanySettingsProviderImpl(AppRepositoryImpl(AppPreferences(context, Dispatchers.IO)))
        // commit writes synchronously, so the value is stored before the fetch reads it.
        prefs.edit().putBoolean("hidePastScheduleFlg", true).commit()
        assertEquals(true, provider.fetchCompanySettings())
        prefs.edit().putBoolean("hidePastScheduleFlg", false).commit()
        assertEquals(false, provider.fetchCompanySettings())
    }
}
