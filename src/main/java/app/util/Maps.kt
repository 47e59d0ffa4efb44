package app.util

// Drops the entries whose key is null.
@Suppress("UNCHECKED_CAST")
fun <K : Any, V> Map<K?, V>.filterNotNullKeys(): Map<K, V> = filterKeys { it != null } as Map<K, V>
