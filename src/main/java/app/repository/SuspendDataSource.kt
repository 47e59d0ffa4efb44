package app.repository

/**
 * A data source read through suspend functions.
 */
interface SuspendDataSource<K, V> {
    suspend fun loadAll(): List<V>

    /**
     * id selects one item.
     */
    suspend fun loadItem(key: K): V?
}
