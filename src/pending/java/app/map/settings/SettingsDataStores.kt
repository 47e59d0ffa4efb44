package app.map.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The launch date-time store that FirstLaunchStore reads and writes. */
internal val Context.firstLaunchDateTimeDataStore: DataStore<Preferences> by preferencesDataStore(name = "first_launch_date_time")

/** The around-search setting store that AroundSearchStore reads and writes. */
internal val Context.peltaRiaSettingDataStore2: DataStore<Preferences> by preferencesDataStore(name = "pelta_ria_setting")
