package app.storage

import app.entity.CustomerEntity

/**
 * Customer rows (customer_data_t, CustomerDataDao). insert and update suspend; observeByIds and
 * getByIds return their List directly.
 */
interface VisitDataOperations {
    suspend fun insert(visitDataList: List<CustomerEntity>)

    suspend fun update(visitDataList: List<CustomerEntity>)

    fun observeByIds(visitId: List<Long>): List<CustomerEntity>

    fun getByIds(customerIds: List<Long>): List<CustomerEntity>
}
