package com.teltavik.fenvidex.network.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Lets at most [permits] requests start within any [period] of [unit]; later ones wait.
 */
fun OkHttpClient.Builder.rateLimit(
    permits: Int,
    period: Long = 1,
    unit: TimeUnit = TimeUnit.SECONDS,
): OkHttpClient.Builder = addInterceptor(RateLimitInterceptor(permits, unit.toMillis(period)))

private class RateLimitInterceptor(
    private val permits: Int,
    private val periodMillis: Long,
) : Interceptor {

    // Start times of the last requests, oldest first
    private val starts = ArrayDeque<Long>()

    override fun intercept(chain: Interceptor.Chain): Response {
        synchronized(starts) {
            if (starts.size >= permits) {
                val wait = starts.removeFirst() + periodMillis - System.currentTimeMillis()
                if (wait > 0) Thread.sleep(wait)
            }
            starts.addLast(System.currentTimeMillis())
        }
        return chain.proceed(chain.request())
    }
}
