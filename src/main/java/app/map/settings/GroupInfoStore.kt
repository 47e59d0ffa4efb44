/*
 * Stores a list as one slash-joined string in the app's default SharedPreferences. observeString
 * streams that string back, so observers receive the joined text rather than a list.
 */
package app.map.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import repository.ListStore

class GroupInfoStore(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : ListStore {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        context
    )

    /**
     * Emits null until saveList has run once.
     */
    override fun observeList(): Flow<String?> =
        sharedPreferences.observeString(
            targetKey = preferenceKeyGroupInfo,
            defaultValue = null,
        )

    override suspend fun saveList(list: List<*>) {
        // The edit runs on ioDispatcher, and once it lands, the change listener behind observeList
        // emits the new string.
        withContext(ioDispatcher) {
            sharedPreferences.edit {
                // joinToString uses each element's toString, so listOf("a", 1) is stored as "a/1".
                putString(preferenceKeyGroupInfo, list.joinToString("/"))
            }
        }
    }

    companion object {
        private const val preferenceKeyGroupInfo: String = "preferenceKeyGroupInfo"
    }
}
