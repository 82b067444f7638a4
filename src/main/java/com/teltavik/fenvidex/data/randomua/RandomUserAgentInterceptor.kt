package com.teltavik.fenvidex.data.randomua

import android.app.Application

import com.teltavik.fenvidex.R

import kotlinx.serialization.json.Json

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * @Description :
 * 扩展函数 setRandomUserAgent 在 OkHttpClient.Builder 的拦截器列表首位插入 RandomUserAgentInterceptor，
 * 按指定的 UserAgentType、User-Agent 和过滤列表设置随机的 User-Agent。
 */
fun OkHttpClient.Builder.setRandomUserAgent(
    userAgentType: UserAgentType,
    customUA: String?,
    filterInclude: List<String> = emptyList(),
) {
    // The exclude list is always empty here, so callers can only filter through filterInclude.
    val filterExclude = listOf<String>()
    // Index 0 makes it run before interceptors already added to the builder.
    interceptors().add(
        0,
        RandomUserAgentInterceptor(
            userAgentType,
            customUA,
            filterInclude,
            filterExclude,
        ),
    )
}

/**
 * Sets the User-Agent of each request: [customUA] when it is not blank, else one agent picked once
 * from the shipped list (res/raw/user_agents.json) for [userAgentType], among those that contain
 * an entry of [filterInclude] (when given) and none of [filterExclude]. With OFF and no custom
 * agent, requests pass unchanged.
 */
class RandomUserAgentInterceptor(
    private val userAgentType: UserAgentType,
    private val customUA: String?,
    private val filterInclude: List<String>,
    private val filterExclude: List<String>,
) : Interceptor {

    private val userAgent: String? by lazy {
        if (!customUA.isNullOrBlank()) return@lazy customUA
        if (userAgentType == UserAgentType.OFF) return@lazy null
        val list = Injekt.get<Application>().resources.openRawResource(R.raw.user_agents)
            .bufferedReader().use { Json.decodeFromString<UserAgentList>(it.readText()) }
        val agents = if (userAgentType == UserAgentType.DESKTOP) list.desktop else list.mobile
        agents
            .filter { ua -> filterInclude.isEmpty() || filterInclude.any { ua.contains(it, ignoreCase = true) } }
            .filterNot { ua -> filterExclude.any { ua.contains(it, ignoreCase = true) } }
            .randomOrNull()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val ua = userAgent ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("User-Agent", ua).build())
    }
}
