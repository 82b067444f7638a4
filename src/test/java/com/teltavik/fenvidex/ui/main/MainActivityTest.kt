/*
 * Drives MainActivity through Robolectric and checks what each kind of launch intent leaves
 * behind: the navigator's screen stack, the splash's ready flag, and the preference values written
 * on an upgrade or a fresh install. Every test goes through launch, which builds the activity,
 * runs it to resume and then drains the main looper. Preferences are read through the
 * PreferenceStore resolved from Injekt, so the values a test seeds before launch are the ones the
 * activity sees.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreen
import com.teltavik.fenvidex.ui.home.HomeScreen
import fenvidex.core.preference.PreferenceStore
import fenvidex.domain.download.service.DownloadPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The launcher intent is the default. setClass changes whichever intent is passed in, so even
     * a bare Intent() is routed to MainActivity. The looper is drained three times so that tasks
     * posted by tasks queued during setup also run before the test inspects the activity.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<MainActivity> {
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        repeat(3) { ShadowLooper.idleMainLooper() }
        return controller
    }

    @Test
    fun `a launcher start readies the splash, which lets the home screen draw after 500 ms`() {
        val activity = launch().get()
        assertEquals(HomeScreen, activity.navigator!!.lastItem)
        assertTrue(activity.ready)
        // The splash's pre-draw listener cancels each frame while it is kept on screen
        val content = activity.findViewById<View>(android.R.id.content)!!
        Thread.sleep(600)
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun `upgrade from version 5 moves the folders and resets the DoH provider`() {
        val store = Injekt.get<PreferenceStore>()
        // Seeding last_version_code with 5 makes the launch take the upgrade path. The
        // fresh-install test leaves it at its default of 0 and expects only the version to be
        // written.
        store.getInt("last_version_code", 0).set(5)
        store.getInt("doh_provider", -1).set(2)

        launch()

        // Both expected folders sit under this folder in the public Downloads directory, and both
        // are compared as file URIs built with Uri.fromFile.
        val appFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fenvidex")
        assertEquals(32, store.getInt("last_version_code", 0).get())
        assertEquals(Uri.fromFile(File(appFolder, "downloads")).toString(), Injekt.get<DownloadPreferences>().downloadsDirectory().get())
        assertEquals(Uri.fromFile(File(appFolder, "backup")).toString(), store.getString("backup_directory", "").get())
        assertEquals(-1, store.getInt("doh_provider", 0).get())
    }

    @Test
    fun `fresh install only stores the version`() {
        val store = Injekt.get<PreferenceStore>()

        launch()

        assertEquals(32, store.getInt("last_version_code", 0).get())
        assertEquals("", store.getString("backup_directory", "").get())
        assertFalse(store.getBoolean("old_downloads_folder", false).get())
    }

    @Test
    fun `search intent pushes global search and readies the splash`() {
        val activity = launch(Intent(Intent.ACTION_SEARCH).putExtra("query", "dragon")).get()

        val screen = activity.navigator!!.lastItem as GlobalSearchScreen
        assertEquals("dragon", screen.searchQuery)
        assertTrue(activity.ready)
    }

    @Test
    fun `intent without action opens nothing`() {
        // This intent has no action, so the activity gets only its class from launch. The stack is
        // expected to hold HomeScreen alone.
        val activity = launch(Intent()).get()

        assertEquals(HomeScreen, activity.navigator!!.lastItem)
        assertEquals(1, activity.navigator!!.items.size)
    }
}
