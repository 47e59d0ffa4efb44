package headingup

/**
 * One tilt of the compass arrow, from the last camera tilt to the new one.
 */
data class PivotArrow(val fromDegrees: Float, val toDegrees: Float)
