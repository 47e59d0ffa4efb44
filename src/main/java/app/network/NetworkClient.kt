/*
 * Wraps one shared OkHttpClient for both suspending and callback-style requests. intercept runs
 * the blocking execute on the IO dispatcher, and enqueue hands calls to OkHttp's own threads.
 * cancelByTag and cancelByFilter search that client's dispatcher for queued and running calls, as
 * do the two call lists. Requests tagged with a RequestConfig get a per-request read timeout and
 * retries from RetryInterceptor.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.network

import api.RequestConfig
import api.RequestInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

object NetworkClient : RequestInterceptor {

    /**
     * All calls share this one client, so cancelling and listing see requests from both intercept
     * and enqueue.
     */
    private val client: OkHttpClient

    init {
        client = OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor())
                .build()
    }

    override suspend fun intercept(request: Request): Response {
        val call = client.newCall(request)
        // The response is held outside withContext so it can be closed if cancellation lands after
        // execute has already returned.
        var response: Response? = null
        return try {
            withContext(Dispatchers.IO) {
                call.execute().also {
                    response = it
                }
            }
        } catch (e: CancellationException) {
            // On coroutine cancellation the HTTP call is cancelled and any received body is closed
            // before the exception is rethrown.
            call.cancel()
            response?.close()
            throw e
        }
    }

    fun enqueue(request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    /**
     * A call matches when its String tag equals the class's simple name. For example, a request
     * tagged "FooApi" is cancelled by cancelByTag(FooApi::class.java).
     */
    fun cancelByTag(target: Class<*>) {
        val cacheName = target.simpleName

        client.dispatcher().queuedCalls().forEach {
            if (it.request().tag(String::class.java) == cacheName) {
                Logger.logMessage("SysazoTwende Network", "cancel queuedCalls")
                it.cancel()
            }
        }
        client.dispatcher().runningCalls().forEach {
            if (it.request().tag(String::class.java) == cacheName) {
                Logger.logMessage("SysazoTwende Network", "cancel runningCalls")
                it.cancel()
            }
        }
    }

    /**
     * Applies the same queued-then-running scan as cancelByTag, but the caller's predicate picks
     * the calls.
     */
    fun cancelByFilter(filter: (Request) -> Boolean) {
        client.dispatcher().queuedCalls().forEach {
            if (filter(it.request())) {
                Logger.logMessage("SysazoTwende Network", "cancel queuedCalls")
                it.cancel()
            }
        }
        client.dispatcher().runningCalls().forEach {
            if (filter(it.request())) {
                Logger.logMessage("SysazoTwende Network", "cancel runningCalls")
                it.cancel()
            }
        }
    }

    /**
     * Each read returns a fresh snapshot from the dispatcher.
     */
    val queuedCalls: List<Call>
        get() = client.dispatcher().queuedCalls()

    val runningCalls: List<Call>
        get() = client.dispatcher().runningCalls()

    // RequestConfigのタグがあれば読み込みタイムアウトを設定し、失敗時に再試行する
    private class RetryInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Requests without a RequestConfig tag go through once, with no timeout change or
            // retry.
            val config = request.tag(RequestConfig::class.java) ?: run {
                return chain.proceed(request)
            }

            val newChain = chain.withReadTimeout(config.timeout(), TimeUnit.MILLISECONDS)
            var response = newChain.proceed(request)
            var tryCount = 0
            // A retry happens only on a non-2xx response. With maxRetries 2 there are at most
            // three attempts, and each failed response is closed first. Exceptions thrown by
            // proceed are not retried.
            while (!response.isSuccessful && tryCount < config.maxRetries) {
                tryCount++
                response.close()
                response = newChain.proceed(request)
            }
            // The last response is returned even when it is still unsuccessful.
            return response
        }
    }
}
