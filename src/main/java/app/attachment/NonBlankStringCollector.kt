/*
 * Forwards only non-empty strings; a string of spaces such as " " still passes, because isNotEmpty
 * is checked.
 */
package app.attachment

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
