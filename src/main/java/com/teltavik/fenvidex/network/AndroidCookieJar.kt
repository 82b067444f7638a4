/*
 * Backs OkHttp's CookieJar with Android's shared CookieManager, keyed by each URL's string. Saved
 * cookies are written one at a time; loads split the manager's semicolon-joined string and parse
 * each piece against the request URL.
 */
package com.teltavik.fenvidex.network

import android.webkit.CookieManager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class AndroidCookieJar : CookieJar {
    val manager: CookieManager = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        cookies.forEach {
            manager.setCookie(urlString, it.toString())
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = manager.getCookie(url.toString())

        return if (cookies != null && cookies.isNotEmpty()) {
            // Cookie.parse yields null for malformed pieces, which mapNotNull drops.
            cookies.split(";").mapNotNull { Cookie.parse(url, it) }
        }
        else {
            emptyList()
        }
    }

    /**
     * Same lookup as loadForRequest, for callers outside OkHttp.
     */
    fun get(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()
        val cookies = manager.getCookie(urlString)

        return if (cookies != null && cookies.isNotEmpty()) {
            cookies.split(";").mapNotNull { Cookie.parse(url, it) }
        }
        else {
            emptyList()
        }
    }

    /**
     * Writes an empty value with the given Max-Age per matching name; for example, maxAge 0 with
     * null cookieNames expires every cookie of the URL. Returns how many names were written, or 0
     * if none are stored.
     */
    fun remove(url: HttpUrl, cookieNames: List<String>?, maxAge: Int): Int {
        val urlString = url.toString()
        val cookies = manager.getCookie(urlString)

        if (cookies != null) {
            val cookieNameList = cookies.split(";")
                .map { it.substringBefore("=").trim() }
                .let { list ->
                    if (cookieNames != null) {
                        list.filter { cookieNames.contains(it) }
                    } else list
                }

            for (name in cookieNameList) {
                manager.setCookie(urlString, "$name=;Max-Age=$maxAge")
            }

            return cookieNameList.size
        }

        return 0
    }
}
