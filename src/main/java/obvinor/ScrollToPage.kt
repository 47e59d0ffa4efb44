package obvinor

/** A request to scroll the spot detail pager to the page at position. */
data class ScrollToPage(val position: Int)
