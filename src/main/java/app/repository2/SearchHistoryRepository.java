/*
 * Suspending search history operations in Kotlin form: remove by int id, clear, save one
 * SearchHistory, and load.
 */
package app.repository2;

import fenmetia.SearchHistory;
import kotlin.coroutines.Continuation;

/**
 * 検索履歴のリポジトリ
 */
public interface SearchHistoryRepository {
    Object deleteHistoryItem(int id, Continuation $completion);

    Object clearHistory(Continuation $completion);

    Object saveSearch(SearchHistory value, Continuation $completion);

    Object loadHistory(Continuation $completion);
}
