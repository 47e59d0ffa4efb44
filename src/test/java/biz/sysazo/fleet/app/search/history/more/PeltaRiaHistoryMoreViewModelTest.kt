/*
 * Saves three searches through a repository backed by an in-memory Room database, then builds the
 * "more" view model on the latest-order use case and reads the list it exposes at once. The
 * database runs queries and transactions on the calling thread, so the saves are done when
 * runBlocking returns.
 */
package biz.sysazo.fleet.app.search.history.more

import androidx.room.Room
import app.matter.SearchHistoryRepositoryImpl as SearchHistoryStore
import app.repository2.SearchHistoryRepositoryImpl
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase
import fenmetia.SearchHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.peltaria.GetAllSearchHistoryInLatestOrderUseCase
import java.time.LocalDateTime

/** Search history: the "more" list shows every stored search, the latest first. */
@RunWith(RobolectricTestRunner::class)
class PeltaRiaHistoryMoreViewModelTest {
    /**
     * Inline query and transaction executors, plus main-thread queries, keep every database call
     * on the test thread, so the test never waits on another thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SearchHistoryRoomDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun historyListsSavedSearchesLatestFirst() {
        val repository = SearchHistoryRepositoryImpl(SearchHistoryStore(db.searchHistoryDao, Dispatchers.Unconfined))
        runBlocking {
            // The searches are saved out of date order (1st, 3rd, 2nd December), so the expected
            // order of 3rd, 2nd, 1st shows a sort by time rather than by insertion.
            repository.saveSearch(SearchHistory("station", LocalDateTime.of(2026, 12, 1, 9, 0)))
            repository.saveSearch(SearchHistory("post office", LocalDateTime.of(2026, 12, 3, 9, 0)))
            repository.saveSearch(SearchHistory("harbour", LocalDateTime.of(2026, 12, 2, 9, 0)))
        }

        val viewModel = PeltaRiaHistoryMoreViewModel(GetAllSearchHistoryInLatestOrderUseCase(repository))

        val words = viewModel.history.value.searchHistoryList.map { (it as SearchHistory).fenmeTiaQuery }
        assertEquals(listOf("post office", "harbour", "station"), words)
    }
}
