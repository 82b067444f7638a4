package com.teltavik.fenvidex.network

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Holds the app's one HTTP client. Sources build theirs from [client] with newBuilder().
 */
open class NetworkHelper(
    context: Context,
    private val preferences: NetworkPreferences,
) {

    val cookieJar = AndroidCookieJar()

    /**
     * Requests that name no User-Agent get the default one.
     */
    open val client: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.MINUTES)
        .addInterceptor { chain ->
            val request = chain.request()
            if (request.header("User-Agent") == null) {
                chain.proceed(request.newBuilder().header("User-Agent", defaultUserAgentProvider()).build())
            } else {
                chain.proceed(request)
            }
        }
        .build()

    fun defaultUserAgentProvider(): String = preferences.defaultUserAgent().get().trim()
}
