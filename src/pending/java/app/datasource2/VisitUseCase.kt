package app.datasource2

import app.repository2.VisitRepository
import app.visit3.VisitId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VisitUseCase(
    private val visitRepository: VisitRepository
) : ObserveByIdSource {
    override fun observeById(id: Long): Flow<String?> {
        return visitRepository.observeItems(
            listOf(VisitId.fromValue(id))
        ).map { list ->
            list.firstOrNull {
                VisitId.equalsValues(
                    it.id,
                    id
                )
            }?.specialInstruction
        }
    }
}
