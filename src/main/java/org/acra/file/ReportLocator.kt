/*
 * Holds one Context and uses it for several unrelated jobs: loading resource fonts either by
 * suspending until a callback fires or by blocking, building a MediaStoreFileLoader, listing
 * approved report files, starting a background load on a one-thread executor, and wiring a
 * DaggerTransportRuntimeComponent. Every method reads the context field, which only the
 * two-argument constructor assigns. Both font loaders finish by applying the font's variation
 * settings through Installation. The component builder creates its providers in dependency order,
 * reading some back from the component after storing them.
 */
package org.acra.file

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import androidx.compose.material.equals_impl0
import androidx.compose.material.toString_impl
import androidx.compose.ui.text.font.ResourceFont
import androidx.core.content.res.CamUtils
import androidx.core.content.res.ResourcesCompat
import androidx.emoji2.text.`ConcurrencyHelpers$$ExternalSyntheticLambda0`
import androidx.emoji2.text.EmojiCompat
import androidx.viewpager.widget.`ViewPager$1`
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory
import com.google.android.datatransport.runtime.`ExecutionModule_ExecutorFactory$InstanceHolder`
import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.material.resources.`TextAppearance$1`
import com.ironsource.`ak$$ExternalSyntheticLambda0`
import kotlinx.coroutines.suspendCancellableCoroutine
import org.acra.util.Installation
import org.acra.util.UriUtils
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ReportLocator : EmojiCompat.MetadataRepoLoader, ModelLoaderFactory<Uri, File> {
    /**
     * Shared by every method; reading it before assignment, as after the no-argument constructor,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /** [mode] 1 and 2 keep the application context, any other mode keeps the given context. */
    constructor(context: Context, mode: Int) {
        when (mode) {
            1 -> this.context = context.applicationContext
            2 -> this.context = context.applicationContext
            3 -> this.context = context
            else -> this.context = context
        }
    }

    suspend fun awaitLoad(font: ResourceFont): Typeface? {
        if (font !is ResourceFont) {
            throw IllegalArgumentException("Unknown font type: $font")
        }
        // The coroutine resumes only through the callback, which is given the continuation and the
        // font; cancelling the caller cancels the wait.
        val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
            val resId = font.resId
            val callback: CamUtils = `TextAppearance$1`(continuation, font)
            val context = this.context
            if (context.isRestricted) {
                // Restricted contexts can't load resource fonts
                callback.callbackFailAsync(-4)
            } else {
                // The callback is passed, so the result arrives through it and the return value of
                // loadFont is not used.
                ResourcesCompat.loadFont(context, resId, TypedValue(), 0, callback, false, false)
            }
        }
        // Runs only after the coroutine resumes, so the settings are applied to the typeface the
        // callback delivered.
        return Installation.setFontVariationSettings(typeface, font.variationSettings, context)
    }

    /**
     * Ignores multiFactory; each call returns a new MediaStoreFileLoader built from the stored
     * context.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, File> {
        return MediaStoreFileLoader(context, 2)
    }

    /** Returns the approved report files in sorted order, or an empty array if there are none. */
    fun getApprovedReports(): Array<File> {
        // getDir creates the private directory if it does not exist yet, so a missing directory is
        // not an error here.
        val approvalDir = context.getDir("ACRA-approved", Context.MODE_PRIVATE)
        // listFiles returns null when the directory cannot be read, which falls through to the
        // empty array; order comes from the comparator built with 14.
        return approvalDir.listFiles()?.sortedWith(`ViewPager$1`(14))?.toTypedArray() ?: emptyArray()
    }

    override fun load(loaderCallback: UriUtils) {
        val threadFactory = `ConcurrencyHelpers$$ExternalSyntheticLambda0`("EmojiCompatInitializer")
        // With zero core threads and an unbounded queue, the executor still starts one worker for
        // the queued task, and tasks run one at a time.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        // Lets that worker end after 15 idle seconds, so a finished load leaves no thread behind.
        executor.allowCoreThreadTimeOut(true)
        // The task receives this loader, the callback and the executor itself.
        executor.execute(`ak$$ExternalSyntheticLambda0`(this, loaderCallback, executor, 1))
    }

    /**
     * Loads on the calling thread, chosen by loadingStrategy: 0 must succeed, 1 falls back to null
     * on failure, 2 and any other value throw.
     */
    fun loadBlocking(font: ResourceFont): Typeface? {
        var typeface: Typeface? = null
        if (font is ResourceFont) {
            val loadingStrategy = font.loadingStrategy
            val context = this.context
            // Strategy 0 passes no callback, so the return value of loadFont is the result.
            if (equals_impl0(loadingStrategy, 0)) {
                val resId = font.resId
                var loaded: Typeface? = null
                if (!context.isRestricted) {
                    loaded = ResourcesCompat.loadFont(context, resId, TypedValue(), 0, null, false, false)
                }
                // A restricted context or a null load leaves loaded null, and !! then throws
                // NullPointerException, so this path never yields a null typeface.
                typeface = loaded!!
            } else {
                // Strategy 2 throws UnsupportedOperationException; any value other than 0, 1 or 2
                // throws IllegalArgumentException naming the strategy.
                if (!equals_impl0(loadingStrategy, 1)) {
                    if (equals_impl0(loadingStrategy, 2)) {
                        throw UnsupportedOperationException("Unsupported Async font load path")
                    }
                    throw IllegalArgumentException("Unknown loading type " + toString_impl(font.loadingStrategy))
                }
                // Optional fonts fall back to null when loading fails
                typeface = runCatching {
                    val resId = font.resId
                    val loaded = if (context.isRestricted) {
                        null
                    } else {
                        ResourcesCompat.loadFont(context, resId, TypedValue(), 0, null, false, false)
                    }
                    // Turns a restricted context or a null load into an exception, which
                    // runCatching maps to null.
                    loaded!!
                }.getOrNull()
            }
            // Applied after both strategies, including when strategy 1 left typeface null.
            typeface = Installation.setFontVariationSettings(typeface, font.variationSettings, context)
        }
        return typeface
    }

    fun build(): DaggerTransportRuntimeComponent {
        // Only this method checks the context first, throwing IllegalStateException that names
        // Context instead of the lateinit error.
        if (!this::context.isInitialized) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val context = this.context
        val component = DaggerTransportRuntimeComponent()
        // DoubleCheck caches the first value it creates, so every consumer of this provider shares
        // one executor.
        component.executorProvider = DoubleCheck.provider(`ExecutionModule_ExecutorFactory$InstanceHolder`.INSTANCE)
        // Wraps the context as a provider; the factories below take this provider rather than the
        // context.
        val applicationContextFactory = InstanceFactory(context, 0)
        component.setApplicationContextProvider = applicationContextFactory
        val creationContextFactory = InstanceFactory(applicationContextFactory, 1)
        // Needs both context providers, so it must be built after them.
        component.metadataBackendRegistryProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(applicationContextFactory, creationContextFactory, 0)
        )
        // Read back from the component so the schema and name providers use the same context
        // provider stored above.
        val setApplicationContextProvider = component.setApplicationContextProvider
        component.schemaManagerProvider = InstanceFactory(setApplicationContextProvider, 3)
        val dbNameProvider = DoubleCheck.provider(InstanceFactory(setApplicationContextProvider, 2))
        val schemaManagerProvider = component.schemaManagerProvider
        // One cached store, passed several times to the scheduler, uploader and work initializer
        // factories below, so they all share it.
        val eventStoreProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(schemaManagerProvider, dbNameProvider, 1)
        )
        component.sQLiteEventStoreProvider = eventStoreProvider
        val executorModuleFactory = ExecutionModule_ExecutorFactory(1)
        val contextProvider = component.setApplicationContextProvider
        // Same factory class as the runtime below but with last argument 1; its product feeds all
        // three factories that follow.
        val schedulerFactory = TransportRuntime_Factory(contextProvider, eventStoreProvider, executorModuleFactory, 1)
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.metadataBackendRegistryProvider
        val defaultSchedulerFactory = DefaultScheduler_Factory(
            executorProvider, backendRegistryProvider, schedulerFactory, eventStoreProvider, eventStoreProvider
        )
        val uploaderFactory = Uploader_Factory(
            contextProvider, backendRegistryProvider, eventStoreProvider, schedulerFactory,
            executorProvider, eventStoreProvider, eventStoreProvider
        )
        val workInitializerFactory = WorkInitializer_Factory(
            executorProvider, eventStoreProvider, schedulerFactory, eventStoreProvider
        )
        // Only the runtime itself is cached; the three factories it is given are plain, unwrapped
        // factories.
        component.transportRuntimeProvider = DoubleCheck.provider(
            TransportRuntime_Factory(defaultSchedulerFactory, uploaderFactory, workInitializerFactory, 0)
        )
        return component
    }

    /**
     * Leaves context unset; it must be assigned before any method other than build() is called.
     */
    constructor()
}
