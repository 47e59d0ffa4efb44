package headingup

/**
 * The compass arrow's state: each update turns the arrow from where the last one left it. The
 * arrow points north, so it turns against the map's bearing.
 */
data class CompassState(
    val rotateArrow: RotateArrow,
    val pivotArrow: PivotArrow,
) {
    fun update(bearing: Float, tilt: Float): CompassState = CompassState(
        RotateArrow(rotateArrow.toDegrees, -bearing),
        PivotArrow(pivotArrow.toDegrees, tilt),
    )

    companion object {
        fun initial(): CompassState = CompassState(RotateArrow(0f, 0f), PivotArrow(0f, 0f))
    }
}
