/*
 * Registers the app's dependency graph with Injekt. The Application is bound as a ready-made
 * instance, and every other type is bound to a factory that Injekt runs once, on the first lookup
 * of that type, then caches. Factories receive this module, the registrar, or both, so they can
 * reach the app or resolve other registered types. After all bindings are made, a task posted to
 * the main thread looks up four of the singletons so they are built before later callers request
 * them.
 */
package com.teltavik.fenvidex

import android.app.Application
import androidx.core.content.ContextCompat
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.data.cache.CoverCache
import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.data.download.DownloadCache
import com.teltavik.fenvidex.data.download.DownloadManager
import com.teltavik.fenvidex.data.download.DownloadProvider
import com.teltavik.fenvidex.data.saver.ImageSaver
import com.teltavik.fenvidex.extension.ExtensionManager
import com.teltavik.fenvidex.firebase.ConfigurationService
import com.teltavik.fenvidex.network.JavaScriptEngine
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.ui.activation.ActivationService
import com.teltavik.fenvidex.ui.activation.ActivationServiceImpl
import com.teltavik.fenvidex.ui.ads.BannerAdListener
import com.teltavik.fenvidex.ui.ads.DemoImpressionDataListener
import com.teltavik.fenvidex.ui.ads.InterstitialAdListener
import com.teltavik.fenvidex.ui.ads.InterstitialAdManager
import com.teltavik.fenvidex.ui.ads.RewardAdManager
import com.teltavik.fenvidex.ui.reader.TextToSpeechReader
import kotlinx.serialization.json.Json
import kotlinx.serialization.protobuf.ProtoBuf
import nl.adaptivity.xmlutil.serialization.XML
import fenvidex.data.Database
import fenvidex.data.DatabaseHandler
import fenvidex.domain.source.service.SourceManager
import fenvidex.source.local.image.LocalCoverManager
import fenvidex.source.local.io.LocalSourceFileSystem
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

/**
 * The app is exposed as a public property, so factory objects given this module can read it.
 */
class AppModule(val app: App) : InjektModule {

    /**
     * Most factories here run only when their type is first requested, so the order of these lines
     * does not set the order in which objects are built.
     */
    override fun InjektRegistrar.registerInjectables() {
        // addSingleton stores the given object directly, so looking up Application returns app
        // itself with no factory call.
        addSingleton<Application>(app)
        addSingletonFactory<ActivationService> { ActivationServiceImpl(app) }
        // The label picks the module, because plain this inside this extension function means the
        // InjektRegistrar receiver, as on the next line.
        addSingletonFactory<AndroidSqliteDriver>(SqlDriverFactory(this@AppModule))
        addSingletonFactory<Database>(DatabaseFactory(this))
        addSingletonFactory<DatabaseHandler>(DatabaseHandlerFactory(this))
        addSingletonFactory<ConfigurationService>(ConfigurationServiceFactory)
        addSingletonFactory<Json>(JsonFactory)
        // Builds an XML format with default configuration, once, on first request.
        addSingletonFactory<XML> { XML { } }

        // Reuses the library's shared default ProtoBuf instance instead of configuring a new one.
        addSingletonFactory<ProtoBuf> { ProtoBuf.Default }
        addSingletonFactory<InterstitialAdManager> { InterstitialAdManager(app) }
        addSingletonFactory<RewardAdManager> { RewardAdManager(app) }
        addSingletonFactory<BannerAdListener> { BannerAdListener() }
        addSingletonFactory<DemoImpressionDataListener> { DemoImpressionDataListener() }

        addSingletonFactory<NovelCache>(NovelCacheFactory(this@AppModule))
        addSingletonFactory<CoverCache>(CoverCacheFactory(this@AppModule))

        addSingletonFactory<InterstitialAdListener>(InterstitialAdListenerFactory(this@AppModule))

        // These factories take both the module and the registrar.
        addSingletonFactory<NetworkHelper>(NetworkHelperFactory(this@AppModule, this))
        addSingletonFactory<JavaScriptEngine>(JavaScriptEngineFactory(this@AppModule))
        addSingletonFactory<SourceManager>(SourceManagerFactory(this@AppModule, this))
        addSingletonFactory<ExtensionManager>(ExtensionManagerFactory(this@AppModule))
        addSingletonFactory<TextToSpeechReader>(TextToSpeechReaderFactory(this@AppModule))
        addSingletonFactory<DownloadProvider>(DownloadProviderFactory(this@AppModule))
        addSingletonFactory<DownloadManager>(DownloadManagerFactory(this@AppModule))
        addSingletonFactory<DownloadCache>(DownloadCacheFactory(this@AppModule))
        addSingletonFactory<ImageSaver>(ImageSaverFactory(this@AppModule))
        addSingletonFactory<LocalSourceFileSystem>(LocalSourceFileSystemFactory(this@AppModule))
        addSingletonFactory<LocalCoverManager>(LocalCoverManagerFactory(this@AppModule, this))

        // Create some of the singletons early, once the main thread is free
        ContextCompat.getMainExecutor(app).execute {
            // The block runs on the main looper after registerInjectables has returned, so every
            // binding already exists. Each get here calls its factory, and later lookups return
            // that same object.
            get<NetworkHelper>()
            get<SourceManager>()
            get<Database>()
            get<DownloadManager>()
        }
    }
}
