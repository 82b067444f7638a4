/*
 * Exercises the More tab inside MainActivity: the download-queue intent, the downloaded-only and
 * incognito switches with the banners they add above the screens, and the update check that reads
 * remote config values. launch builds the activity for an optional action and drains the main
 * looper. click finds a merged semantics node by its exact text, runs its click action and drains
 * the looper again, so each assertion sees the recomposed screen. tearDown restores the remote
 * config defaults so one test's values don't reach the next.
 */
package com.teltavik.fenvidex.ui.more

import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.host.AppHost
import com.teltavik.fenvidex.ui.download.DownloadQueueScreen
import com.teltavik.fenvidex.ui.home.HomeScreen
import com.teltavik.fenvidex.ui.main.CheckForUpdatesTask
import com.teltavik.fenvidex.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.download.emptyInjekt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    private fun launch(action: String? = null): MainActivity {
        // A null action leaves the intent without one, which gives the plain launch path.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setAction(action)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @After
    fun tearDown() {
        // The defaults come back from the app's XML, so the next launch's update check sees the
        // build's own values again.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        emptyInjekt()
    }

    private fun idle() = repeat(3) { ShadowLooper.idleMainLooper() }

    private fun MainActivity.texts() = AppHost.screenTexts(window.decorView)

    /** The merged nodes (a row with its click action) that show [text]. */
    private fun MainActivity.nodes(text: String): List<SemanticsNode> {
        // This assumes the content view's first child is a ComposeView whose first child is the
        // Compose root. The merged tree is used, so a row's label and its click action sit on the
        // same node.
        val root = (window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode).filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    }

    private fun MainActivity.click(text: String) {
        // Uses the first match, and throws if no node shows the text.
        nodes(text).first().config[SemanticsActions.OnClick].action!!()
        idle()
    }

    @Test
    fun `downloads intent opens the queue over More, and each switch sets its preference and shows its banner above the screens`() {
        val activity = launch("com.teltavik.fenvidex.SHOW_DOWNLOADS")
        assertEquals(DownloadQueueScreen, activity.navigator!!.lastItem)
        assertTrue("No downloads" in activity.texts())
        activity.navigator!!.pop()
        idle()
        assertTrue("Download queue" in activity.texts())
        val preferences = Injekt.get<BasePreferences>()

        activity.click("Downloaded only")
        assertTrue(preferences.downloadedOnly().get())
        // Two matches are expected: the switch's own label and the banner that now sits above the
        // screens.
        assertEquals(2, activity.texts().count { it == "Downloaded only" })

        activity.click("Incognito mode")
        assertTrue(preferences.incognitoMode().get())
        assertEquals(2, activity.texts().count { it == "Incognito mode" })

        activity.click("Incognito mode")
        // Turning incognito off removes its banner, which leaves only the switch label.
        assertEquals(1, activity.texts().count { it == "Incognito mode" })

        // The Library title starts below the banner
        activity.click("Library")
        // On the Library tab the More list is gone, so the banner should be the only node with
        // this text. single() fails otherwise.
        val banner = activity.nodes("Downloaded only").single().boundsInRoot
        assertTrue(activity.nodes("Library").minOf { it.boundsInRoot.top } >= banner.bottom)
    }

    @Test
    fun `the update check pushes the update screen only for a newer release`() {
        val activity = launch()
        // This build's own values: the check at launch pushes nothing
        assertEquals(HomeScreen, activity.navigator!!.lastItem)

        Firebase.remoteConfig.setDefaultsAsync(
            mapOf(
                "latest_version_name" to "2.3",
                "latest_version_code" to 33,
                "latest_download_link" to "https://example.com/app.apk",
                "latest_version_description" to "## Faster",
            ),
        )
        // runBlocking hands its scope to run and waits for the check to finish. The following idle
        // lets the pushed screen compose before it is inspected.
        runBlocking { CheckForUpdatesTask(activity, activity.navigator!!).run(this) }
        idle()
        assertTrue(activity.navigator!!.lastItem is NewUpdateScreen)
        assertTrue("2.3" in activity.texts())
    }
}
