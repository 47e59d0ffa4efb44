/*
 * Implements SearchHistoryRepository over one ShelfStore, forwarding each method to one store
 * member with the caller's Continuation. Only saveSearch alters the outcome: it returns Unit
 * whenever the store completes without suspending. Other results, COROUTINE_SUSPENDED included,
 * come back unchanged.
 */
package app.repository2;

import fenmetia.SearchHistory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import repository.ShelfStore;

/**
 * 検索履歴のデータソースを呼び出すリポジトリ実装
 */
public final class SearchHistoryRepositoryImpl implements SearchHistoryRepository {
    private final ShelfStore searchHistoryDataSource;

    public SearchHistoryRepositoryImpl(ShelfStore searchHistoryDataSource) {
        // A null store is rejected with an exception naming searchHistoryDataSource.
        Intrinsics.checkNotNullParameter(searchHistoryDataSource, "searchHistoryDataSource");
        this.searchHistoryDataSource = searchHistoryDataSource;
    }

    public Object deleteHistoryItem(int id, Continuation $completion) {
        // The int id goes to the store's loadShelf, and its result is returned as is.
        return this.searchHistoryDataSource.loadShelf(id, $completion);
    }

    public Object clearHistory(Continuation $completion) {
        return this.searchHistoryDataSource.clearShelf($completion);
    }

    public Object saveSearch(SearchHistory value, Continuation $completion) {
        Object result = this.searchHistoryDataSource.saveShelf(value, $completion);
        // An immediate saveShelf result is dropped for Unit.INSTANCE, while the suspension marker
        // passes up unchanged.
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public Object loadHistory(Continuation $completion) {
        return this.searchHistoryDataSource.refreshShelf($completion);
    }
}
