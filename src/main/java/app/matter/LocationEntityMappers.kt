package app.matter

import app.entity.LocationEntity
import geo.SelfLocation

fun LocationEntity.toLocationModel(): SelfLocation = LocationEntityMapper.toLocationModel(this)
