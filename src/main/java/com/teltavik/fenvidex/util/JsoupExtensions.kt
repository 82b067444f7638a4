package com.teltavik.fenvidex.util

import okhttp3.Response

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Parses the body with the request's address as base URI, so document.location() gives it back.
 */
fun Response.asJsoup(html: String? = null): Document =
    Jsoup.parse(html ?: body.string(), request.url.toString())
