/*
 * Shows one page in a WebView. newIntent packs an address, an optional source id and an optional
 * title into extras; onCreate reads them back, looks the source up and loads the address with that
 * source's headers when it is an HttpSource.
 */
package com.teltavik.fenvidex.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import com.teltavik.fenvidex.source.online.HttpSource
import fenvidex.domain.source.service.SourceManager
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Opens a page of a source in a WebView, with the source's headers.
 */
class WebViewActivity : ComponentActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE_KEY)
        // An absent id reads as -1. A lookup that returns nothing, or a source that is not an
        // HttpSource, leaves source null, so no headers are sent.
        val source = Injekt.get<SourceManager>().get(intent.getLongExtra(SOURCE_KEY, -1)) as? HttpSource
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // A missing URL becomes an empty string, and with no source the header map is empty.
        webView.loadUrl(intent.getStringExtra(URL_KEY).orEmpty(), source?.headers?.toMap().orEmpty())
    }

    companion object {
        private const val URL_KEY = "url_key"
        private const val SOURCE_KEY = "source_key"
        private const val TITLE_KEY = "title_key"

        fun newIntent(context: Context, url: String, sourceId: Long? = null, title: String? = null): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(URL_KEY, url)
                putExtra(SOURCE_KEY, sourceId)
                putExtra(TITLE_KEY, title)
            }
        }
    }
}
