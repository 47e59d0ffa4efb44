package app.flow2

// Throws IllegalStateException when a key is null.
fun <K : Any, V> checkKeys(map: Map<K?, V>): Map<K, V> = map.mapKeys { (key, _) -> checkNotNull(key) }
