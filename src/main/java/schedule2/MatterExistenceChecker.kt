package schedule2

interface MatterExistenceChecker {
    /**
     * Whether the matter with the given id is still there.
     */
    suspend fun check(id: Long): Boolean
}
