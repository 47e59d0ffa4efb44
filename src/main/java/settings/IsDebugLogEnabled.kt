package settings

/**
 * Whether the navigation engine writes its debug log.
 */
interface IsDebugLogEnabled {
    suspend operator fun invoke(): Boolean
}
