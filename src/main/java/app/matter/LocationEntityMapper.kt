package app.matter

import app.entity.LocationEntity
import app.flow2.DateTimeConverter
import app.map.orientation.Degree.Companion as DegreeCompanion
import app.map.orientation.SelfDirection
import geo.GeoCoordinate
import geo.SelfLocation

/**
 * The stored location as the own-position snapshot: degrees become milliseconds of arc, and -1
 * (unknown) accuracy or direction and a missing time are left out, as the positioning side reads
 * them.
 */
fun LocationEntity.toLocationModel(): SelfLocation = SelfLocation(
    GeoCoordinate.of(
        DegreeCompanion.fromDegrees(latitude ?: -1.0),
        DegreeCompanion.fromDegrees(longitude ?: -1.0),
    ),
    SelfDirection.constructor_impl(direction?.takeIf { it != -1 }?.toFloat() ?: 0f),
    accuracy?.takeIf { it != -1.0 }?.toFloat(),
    time?.let { DateTimeConverter.fromEpochMillis(it) },
    null,
)
