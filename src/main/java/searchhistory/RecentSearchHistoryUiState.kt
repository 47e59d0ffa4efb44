package searchhistory

import fenmetia.SearchHistory

/**
 * The latest free-word searches shown on the spot search top. The list is null until it has been
 * loaded; the "more" row shows when more searches are kept than listed.
 */
data class RecentSearchHistoryUiState(
    val searchHistoryList: List<SearchHistory>? = null,
    val shouldShowMoreContent: Boolean = false,
) {
    val hasSearchHistoryList: Boolean
        get() = searchHistoryList != null

    @Suppress("ClassName")
    companion object factory {
        fun create(items: List<SearchHistory>, totalCount: Int): RecentSearchHistoryUiState =
            RecentSearchHistoryUiState(
                searchHistoryList = items,
                shouldShowMoreContent = totalCount > items.size,
            )
    }
}
