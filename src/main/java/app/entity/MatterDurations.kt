@file:JvmName("MatterDurations")

package app.entity

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

// Java can't call Duration's own members (their names are mangled), so MatterEntity builds its
// working time here.

/** hours plus minutes, boxed for Java. */
@JvmName("workingTimeOf")
fun workingTimeOf(hours: Int, minutes: Int): Duration? = hours.hours + minutes.minutes
