/*
 * Fetches a list of typhoon information through the injected executor and maps each response item
 * to a TyphoonInfo in order. An empty response list yields an empty result list.
 */
package app.content

import api.RequestExecutor
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.CacheStore
import typhoon2.TyphoonInfo
import typhoon.TyphoonInfoResponse
import typhoon.TyphoonInfoMapperKt
import weather.TyphoonInfoRequest

public class ContentListSource(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : CacheStore {

    override suspend fun clearCache(): Result<List<TyphoonInfo>> {
        // A new request with no parameters is built on each call, and nothing is stored in this
        // class.
        val request = TyphoonInfoRequest()
        return withContext(context = ioDispatcher) {
            contentRequestExecutor.execute(request) as Result<List<TyphoonInfoResponse>>
        } .map { list: List<TyphoonInfoResponse> ->
            list
                .map { item ->
                    TyphoonInfoMapperKt.toTyphoonInfo(item)
                }
        }
    }
}
