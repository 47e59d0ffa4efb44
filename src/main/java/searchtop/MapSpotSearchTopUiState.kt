package searchtop

/**
 * The spot search top: the query last searched, whether the screen is shown for the first time
 * (the search field keeps its focus only then) and the search-around switch.
 */
data class MapSpotSearchTopUiState(
    val fenmeTiaQuery: String = "",
    val isFirstVisible: Boolean = true,
    val isAroundSearchChecked: Boolean = false,
) {
    fun withoutFirstVisible(): MapSpotSearchTopUiState = copy(isFirstVisible = false)

    fun withFenmeTiaQuery(fenmeTiaQuery: String): MapSpotSearchTopUiState = copy(fenmeTiaQuery = fenmeTiaQuery)

    fun withAroundSearchChecked(isAroundSearchChecked: Boolean): MapSpotSearchTopUiState =
        copy(isAroundSearchChecked = isAroundSearchChecked)
}
