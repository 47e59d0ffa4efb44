/*
 * Exposes one visit's special instruction as a flow: it observes the repository for a single boxed
 * id and, from each emitted list, picks the visit whose id matches.
 */
package app.datasource2

import app.repository2.ItemRepository
import app.visit3.Visit
import app.visit3.VisitId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
class VisitUseCase(
    private val visitRepository: ItemRepository
) : ObserveByIdSource {
    override fun observeById(id: Long): Flow<String?> {
        return visitRepository.observeItems(
            listOf(VisitId.box(id))
        ).map { list ->
            (list as List<Visit>).firstOrNull {
                // If no visit matches, including when the list is empty, the flow emits null.
                VisitId.valuesEqual(
                    it.id,
                    id
                )
            }?.specialInstruction
        }
    }
}
