@file:JvmName("DurationParts")

package app.schedule.ui2

import kotlin.time.Duration

// Java can't call Duration's own members (their names are mangled), so it reads the parts here.

/** Whole hours of the duration. */
@JvmName("hoursOf")
fun hoursOf(duration: Duration?): Long = duration!!.inWholeHours

/** Minutes past the whole hours (0-59). */
@JvmName("minutesOf")
fun minutesOf(duration: Duration?): Int = duration!!.toComponents { _, minutes, _, _ -> minutes }
