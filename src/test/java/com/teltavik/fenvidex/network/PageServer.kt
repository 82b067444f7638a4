package com.teltavik.fenvidex.network

import android.app.Application

import com.teltavik.domain.source.service.SourcePreferences

import fenvidex.core.preference.AndroidPreferenceStore

import java.util.concurrent.CopyOnWriteArrayList

import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest

import okhttp3.OkHttpClient

import org.robolectric.RuntimeEnvironment

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * Serves small pages from mockwebserver3, keyed by request target (path and query) or by path, and
 * registers with Injekt, as the app does, a NetworkHelper whose own client sends every request to
 * this server instead of the source's site. Unknown addresses get 404.
 */
class PageServer {
    val server = MockWebServer()
    val pages = mutableMapOf<String, String>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val times = CopyOnWriteArrayList<Long>()

    fun start(): PageServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                times += System.currentTimeMillis()
                requests += request
                val body = pages[request.target] ?: pages[request.url.encodedPath] ?: return MockResponse(code = 404)
                return MockResponse(body = body)
            }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        val store = AndroidPreferenceStore(app)
        val network = object : NetworkHelper(app, NetworkPreferences(store)) {
            override val client: OkHttpClient = super.client.newBuilder()
                .addInterceptor { chain ->
                    val url = chain.request().url.newBuilder()
                        .scheme("http").host(server.hostName).port(server.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
                .build()
        }
        // A fresh registry for each test, as the app makes one when it starts
        Injekt = InjektScope(DefaultRegistrar())
        Injekt.addSingleton<Application>(app)
        Injekt.addSingleton(SourcePreferences(store))
        Injekt.addSingleton<NetworkHelper>(network)
        return this
    }

    fun stop() = server.close()

    fun request(path: String): RecordedRequest = requests.last { it.url.encodedPath == path }
}
