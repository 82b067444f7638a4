/*
 * Builds OkHttp GET and POST requests with empty headers, and for POST an empty form body, when
 * the caller gives none.
 */
package com.teltavik.fenvidex.network

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Setting empty headers leaves the User-Agent to the client's interceptor.
 */
private val DEFAULT_HEADERS = Headers.Builder().build()
/**
 * A POST without a body still sends an empty form, as OkHttp requires a body for POST.
 */
private val DEFAULT_BODY: RequestBody = FormBody.Builder().build()

fun GET(
    url: String,
    headers: Headers = DEFAULT_HEADERS,
): Request = Request.Builder()
    .url(url)
    .headers(headers)
    .build()

fun POST(
    url: String,
    headers: Headers = DEFAULT_HEADERS,
    body: RequestBody = DEFAULT_BODY,
): Request = Request.Builder()
    .url(url)
    .post(body)
    .headers(headers)
    .build()
