package headingup

/**
 * One turn of the compass arrow in the screen plane, from the last angle to the new one.
 */
data class RotateArrow(val fromDegrees: Float, val toDegrees: Float)
