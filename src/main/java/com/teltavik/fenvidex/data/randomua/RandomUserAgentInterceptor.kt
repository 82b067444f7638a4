package com.teltavik.fenvidex.data.randomua

import okhttp3.OkHttpClient

/**
 * @Description :
 * 扩展函数 setRandomUserAgent 在 OkHttpClient.Builder 的拦截器列表首位插入 RandomUserAgentInterceptor，
 * 按指定的 UserAgentType、User-Agent 和过滤列表设置随机的 User-Agent。
 */
fun OkHttpClient.Builder.setRandomUserAgent(
    userAgentType: UserAgentType,
    userAgent: String?,
    filterInclude: List<String> = emptyList(),
) {
    // The exclude list is always empty here, so callers can only filter through filterInclude.
    val filterExclude = listOf<String>()
    // Index 0 makes it run before interceptors already added to the builder.
    interceptors().add(
        0,
        RandomUserAgentInterceptor(
            userAgentType,
            userAgent,
            filterInclude,
            filterExclude,
        ),
    )
}
