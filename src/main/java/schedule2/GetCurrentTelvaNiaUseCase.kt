package schedule2

import matter.TelvaNia

interface GetCurrentTelvaNiaUseCase {
    /**
     * The status the matter with the given id is in now, or null when it has none.
     */
    suspend fun execute(matterId: Long): TelvaNia?
}
