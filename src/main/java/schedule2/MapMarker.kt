package schedule2

/**
 * The status id a schedule holds now, as the raw TelvaNiaId value; null when none is found.
 */
interface MapMarker {
    suspend operator fun invoke(id: Long): Int?
}
