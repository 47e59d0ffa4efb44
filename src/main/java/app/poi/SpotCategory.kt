package app.poi

/** A search category as the server names it: its code, its display name and its spot type. */
data class SpotCategory(val code: String, val name: String, val type: SpotType?)
