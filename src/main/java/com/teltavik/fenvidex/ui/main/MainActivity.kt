/*
 * Hosts the app's Compose navigation tree and turns launch and later intents into navigation.
 * onCreate installs the splash on a fresh start and configures and starts the ad SDK once per
 * activity instance. When the stored version code is below 32, it migrates stored preferences and
 * reschedules background jobs. It then sets the content to a Navigator rooted at HomeScreen and
 * wires Firebase messaging, so onResume relies on onCreate having assigned firebaseIam.
 * handleIntentAction is the one place that sets ready. HandleOnNewIntent feeds every intent
 * delivered later into handleIntentAction for as long as it stays composed.
 */
package com.teltavik.fenvidex.ui.main

import android.animation.ValueAnimator
import android.app.assist.AssistContent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.util.Consumer
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.ironsource.mediationsdk.IronSource
import com.teltavik.fenvidex.R
import com.teltavik.domain.base.BasePreferences
import com.teltavik.domain.source.service.SourcePreferences
import com.teltavik.domain.ui.UiPreferences
import com.teltavik.fenvidex.data.backup.BackupCreateJob
import com.teltavik.fenvidex.data.download.DownloadCache
import com.teltavik.fenvidex.data.library.LibraryUpdateJob
import com.teltavik.fenvidex.data.notification.NotificationReceiver
import com.teltavik.fenvidex.firebase.ConfigurationService
import com.teltavik.fenvidex.firebase.PermissionDialog
import com.teltavik.fenvidex.firebase.RationaleDialog
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.ui.activation.ActivationService
import com.teltavik.fenvidex.ui.ads.DemoImpressionDataListener
import com.teltavik.fenvidex.ui.ads.InterstitialAdListener
import com.teltavik.fenvidex.ui.ads.RewardAdManager
import com.teltavik.fenvidex.ui.base.activity.BaseActivity
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreen
import com.teltavik.fenvidex.ui.home.HomeScreen
import com.teltavik.presentation.util.AssistContentScreen
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import fenvidex.core.preference.PreferenceStore
import fenvidex.domain.backup.service.BackupPreferences
import fenvidex.domain.download.service.DownloadPreferences
import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.injectLazy
import uy.kohesive.injekt.api.get

class MainActivity : BaseActivity() {

    companion object
    
    /**
     * Read only by onProvideAssistContent; while it is null, no assist URL is offered.
     */
    var navigator: Navigator? = null
    /**
     * Stays false until handleIntentAction finishes a main or recognised action; an unknown action
     * or SHOW_MANGA without extras leaves it unchanged.
     */
    var ready = false
    /**
     * Three states: null means ad setup has not started, false means it has started, and true is
     * set by the SDK's init completion callback.
     */
    var initialized: Boolean? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var firebaseIam: FirebaseInAppMessaging

    val sourcePreferences: SourcePreferences by injectLazy()

    internal val preferences: BasePreferences by injectLazy()
    private val downloadPreferences: DownloadPreferences by injectLazy()
    private val libraryPreferences: LibraryPreferences by injectLazy()
    private val uiPreferences: UiPreferences by injectLazy()
    val configurationService: ConfigurationService by injectLazy()

    /**
     * Resolved eagerly at construction, unlike the injectLazy fields above, which resolve on first
     * access; onCreate registers these four with the ad SDK.
     */
    val interstitialAdListener: InterstitialAdListener = Injekt.get()
    val rewardAdListener: RewardAdManager = Injekt.get()
    val impressionDataListener: DemoImpressionDataListener = Injekt.get()
    val activationService: ActivationService = Injekt.get()

    init {
        registerSecureActivity(this)
    }

    @Composable
    internal fun CheckForUpdates() {
        // Throws if this is composed outside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Keyed on Unit, so it runs once per entry into composition; the task gets this effect's
        // coroutine scope and is cancelled when the composable leaves.
        LaunchedEffect(Unit) {
            CheckForUpdatesTask(this@MainActivity, navigator).run(this)
        }
    }

    @Composable
    internal fun HandleOnNewIntent(context: Context, navigator: Navigator) {
        LaunchedEffect(Unit) {
            // Forward every new intent delivered to the activity
            callbackFlow<Intent> {
                // Assumes the context is a ComponentActivity; any other context fails the cast.
                val componentActivity = context as ComponentActivity
                // trySend does not suspend, so the listener callback never blocks.
                val consumer = Consumer<Intent> { trySend(it) }
                componentActivity.addOnNewIntentListener(consumer)
                // Keeps the flow open and removes the listener when the collecting effect is
                // cancelled, so the listener cannot outlive the composition.
                awaitClose { componentActivity.removeOnNewIntentListener(consumer) }
            }.collectLatest { handleIntentAction(it, navigator) }
        }
    }

    internal fun handleIntentAction(intent: Intent, navigator: Navigator) {
        // -1 marks a missing extra; any id of 0 or more dismisses that notification, and the group
        // falls back to 0.
        val notificationId = intent.getIntExtra("notificationId", -1)
        if (notificationId > -1) {
            NotificationReceiver.dismissNotification(
                applicationContext,
                notificationId,
                intent.getIntExtra("groupId", 0),
            )
        }

        // A launch with the main action or none opens no tab; an unknown action returns here and
        // leaves ready unchanged.
        val tab: HomeScreen.Tab? = when (intent.action) {
            null, "android.intent.action.MAIN" -> null
            "com.teltavik.fenvidex.SHOW_LIBRARY" -> HomeScreen.Tab.Library(null)
            "com.teltavik.fenvidex.SHOW_RECENTLY_UPDATED" -> HomeScreen.Tab.Updates
            "com.teltavik.fenvidex.SHOW_RECENTLY_READ" -> HomeScreen.Tab.History
            "com.teltavik.fenvidex.SHOW_CATALOGUES" -> HomeScreen.Tab.Browse(false)
            "com.teltavik.fenvidex.EXTENSIONS" -> HomeScreen.Tab.Browse(true)
            "com.teltavik.fenvidex.SHOW_MANGA" -> {
                // Returns before popping anything, so the back stack and ready stay as they were;
                // a missing "manga" key makes getLong return 0.
                val extras = intent.extras ?: return
                val mangaId = extras.getLong("manga")
                // Pops to the root first so the tab switch shows on the home screen instead of
                // under a pushed screen.
                navigator.popUntilRoot()
                HomeScreen.Tab.Library(mangaId)
            }
            "com.teltavik.fenvidex.SHOW_DOWNLOADS" -> {
                navigator.popUntilRoot()
                HomeScreen.Tab.More(toDownloads = true)
            }
            "android.intent.action.SEARCH", "android.intent.action.SEND", "com.google.android.gms.actions.SEARCH_ACTION" -> {
                // SEND intents carry their text in EXTRA_TEXT, so that is tried when there is no
                // "query" extra; an empty query pushes nothing but still sets ready.
                val query = intent.getStringExtra("query") ?: intent.getStringExtra("android.intent.extra.TEXT")
                if (!query.isNullOrEmpty()) {
                    navigator.popUntilRoot()
                    navigator.push(GlobalSearchScreen(query))
                }
                null
            }
            "com.teltavik.fenvidex.SEARCH" -> {
                val query = intent.getStringExtra("query")
                if (!query.isNullOrEmpty()) {
                    // The filter may be null and is passed to GlobalSearchScreen as it is.
                    val filter = intent.getStringExtra("filter")
                    navigator.popUntilRoot()
                    navigator.push(GlobalSearchScreen(query, filter))
                }
                null
            }
            else -> return
        }

        if (tab != null) {
            // The tab opens in lifecycleScope, so the switch is dropped if the activity is
            // destroyed first.
            lifecycleScope.launch { HomeScreen.openTab(tab) }
        }

        // ready is set only after a launch or a recognised action has been handled.
        ready = true
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun RequestNotificationPermissionDialog() {
        // The state recomposes when the grant changes, so once the permission is granted neither
        // dialog is shown.
        val notificationPermissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS")

        if (!notificationPermissionState.status.isGranted) {
            if (notificationPermissionState.status.shouldShowRationale) {
                RationaleDialog()
            } else {
                PermissionDialog { notificationPermissionState.launchPermissionRequest() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before the splash is installed and passed to the splash condition as its start
        // time.
        val startTime = System.currentTimeMillis()
        // A null bundle means a fresh start rather than a recreation; only then are the splash and
        // the migrations run.
        var isLaunch = savedInstanceState == null
        val splashScreen = if (isLaunch) {
            // Must run before super.onCreate, as the splash library requires.
            installSplashScreen()
        } else {
            null
        }
        super.onCreate(savedInstanceState)

        // The field starts as null on each new instance, so this setup runs on every fresh
        // instance, including one created by recreation.
        if (initialized == null) {
            initialized = false
            IronSource.setConsent(true)

            // Do Not Sell Setting
            IronSource.setMetaData("do_not_sell", "false")

            // COPPA setting
            IronSource.setMetaData("is_child_directed", "false")

            // Age-Restricted User setting
            IronSource.setMetaData("InMobi_AgeRestricted", "false")

            IronSource.setLevelPlayInterstitialListener(interstitialAdListener)
            IronSource.setLevelPlayRewardedVideoManualListener(rewardAdListener)
            IronSource.addImpressionDataListener(impressionDataListener)

            // The completion callback sets initialized to true and passes control to
            // MainActivityMessageHandler.
            IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY") {
                initialized = true
                MainActivityMessageHandler(this).onInitializationComplete()
            }
        }

        // Runs on every onCreate, launch or recreation.
        configurationService.fetchConfiguration()

        // Migrate preferences and reschedule jobs after an upgrade
        val isStartUpdate = if (isLaunch) {
            val context = applicationContext
            val preferenceStore = Injekt.get<PreferenceStore>()
            val networkPreferences = Injekt.get<NetworkPreferences>()
            val backupPreferences = Injekt.get<BackupPreferences>()
            val downloadPreferences = Injekt.get<DownloadPreferences>()

            // A missing value reads as 0, which the branch below treats as a fresh install.
            val lastVersionCode = preferenceStore.getInt("last_version_code", 0)
            val oldDownloadsFolder = preferences.preferenceStore.getBoolean("old_downloads_folder", false)
            val appName = context.getString(R.string.app_name)
            val downloadsFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                    File.separator + appName,
                "downloads",
            )
            // Clears the flag once the old folder is gone, so later code stops pointing at it.
            if (oldDownloadsFolder.get() && !downloadsFolder.exists()) {
                oldDownloadsFolder.set(false)
            }

            val oldVersion = lastVersionCode.get()
            // Example: stored 12 is set to 32 and the jobs are rescheduled; 12 is not below 9, so
            // the folders are kept; 12 is below 19, so doh_provider is reset to -1; the result is
            // true. Stored 0 gives false, and 32 or more skips everything.
            if (oldVersion < 32) {
                lastVersionCode.set(32)
                // The stored code is raised first, so these jobs are set up only once per upgrade.
                LibraryUpdateJob.setupTask(context, null)
                BackupCreateJob.setupTask(context, null)

                if (oldVersion == 0) {
                    // Fresh install: keep using an existing downloads folder
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && downloadsFolder.exists() && downloadsFolder.isDirectory) {
                        oldDownloadsFolder.set(true)
                    }
                    false
                } else {
                    if (oldVersion < 9) {
                        downloadPreferences.downloadsDirectory().set(
                            Uri.fromFile(
                                File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                                        File.separator + context.getString(R.string.app_name),
                                    "downloads",
                                ),
                            ).toString(),
                        )
                        // Reads the backup directory with the folder provider's path as its
                        // default, then overwrites it with the Downloads path.
                        backupPreferences.preferenceStore.getString(
                            "backup_directory",
                            backupPreferences.folderProvider.path(),
                        ).set(
                            Uri.fromFile(
                                File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                                        File.separator + context.getString(R.string.app_name),
                                    "backup",
                                ),
                            ).toString(),
                        )
                    }
                    if (oldVersion < 19) {
                        // Resetting to -1 puts back the same default this preference has when
                        // unset.
                        networkPreferences.preferenceStore.getInt("doh_provider", -1).set(-1)
                    }
                    true
                }
            } else {
                false
            }
        } else {
            false
        }

        // A non-root instance finishes here, before any content, Firebase setup or splash handling
        // below runs.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Draw edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (initialized == null) {
            initialized = false
        }

        setContent {
            // Each state is seeded with the stored value, so the first frame already matches the
            // preference.
            val downloadOnly = preferences.downloadedOnly().changes().collectAsMutableState(preferences.downloadedOnly().get())
            val incognito = preferences.incognitoMode().changes().collectAsMutableState(preferences.incognitoMode().get())
            // Starts as false until the download cache reports that it is indexing.
            val indexing = Injekt.get<DownloadCache>().isInitializing.collectAsMutableState(false)
            val oldFolderPreference = preferences.preferenceStore.getBoolean("old_downloads_folder", false)
            val oldFolder = oldFolderPreference.changes().collectAsMutableState(oldFolderPreference.get())
            val context = LocalContext.current
            // Kept by remember, so one content object holding these states lasts across
            // recompositions.
            val navigatorContent = remember {
                MainActivityNavigatorContent(this, context, isLaunch, downloadOnly, incognito, indexing, oldFolder)
            }
            Navigator(HomeScreen) { navigator ->
                navigatorContent(navigator)
                // Composed inside the Navigator, so the permission prompt can show over whichever
                // screen is current.
                RequestNotificationPermissionDialog()
            }
        }

        firebaseAnalytics = Firebase.analytics
        // Initialize Firebase In-App Messaging and record its reference
        val app = FirebaseApp.getInstance()
        // onResume reads firebaseIam, so this assignment has to happen before the first resume.
        firebaseIam = app.get(FirebaseInAppMessaging::class.java)
        firebaseIam.setAutomaticDataCollectionEnabled(true)
        firebaseIam.setMessagesSuppressed(false)

        // The splash stays on screen at least 500 ms, then until handleIntentAction sets ready, and
        // at most 5 s.
        splashScreen?.setKeepOnScreenCondition(MainActivitySplashHandler(startTime, this))

        // The non-null assertion throws if the content view is absent.
        val content: View = findViewById(android.R.id.content)!!
        // Below Android 12, the bars are made transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && splashScreen != null) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // On exit the content slides up into place while the splash fades out; the splash is then
        // removed.
        splashScreen?.setOnExitAnimationListener { splashProvider ->
            ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener(MainActivityAnimationListener(content)) }.start()
            // Both animators run from 1 to 0 with the same default duration, so the content and
            // the splash move together.
            ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener(MainActivityAnimationListener(splashProvider, 1))
                addListener(SplashExitListener(splashProvider))
            }.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming are forwarded to the ad SDK to keep it in step with the activity
        // lifecycle.
        IronSource.onPause(this)
    }

    override fun onProvideAssistContent(outContent: AssistContent) {
        super.onProvideAssistContent(outContent)

        // lastItem is the top of the back stack; if the navigator is null, nothing is added.
        val screen = navigator?.lastItem
        if (screen is AssistContentScreen) {
            // A screen that returns null leaves webUri unset.
            screen.onProvideAssistUrl()?.let { outContent.webUri = it.toUri() }
        }
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        // Set the display event listener
        firebaseIam.setMessageDisplayComponent(MainActivityMessageHandler(this))
        // Logged on every resume with an empty bundle, so it carries no parameters.
        firebaseAnalytics.logEvent("tigger_inappmessage_alert", Bundle())
    }


}
