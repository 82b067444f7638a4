package com.teltavik.fenvidex.host

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * Launches MainActivity the way Android does: with the launcher intent, or with the action of
 * -Dapp.action and the extras of -Dapp.extras ("key=value;key=value"; a number is an Int, a number
 * ending in L a Long). Prints the texts on the screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App::class)
class AppHost {

    @Test
    fun run() {
        lateinit var controller: ActivityController<MainActivity>
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            controller = Robolectric.buildActivity(MainActivity::class.java, launchIntent()).setup()
        }
        // The main looper runs on its own thread. The splash holds each frame (a pre-draw listener
        // cancels it) until its condition clears, at most 5 s after the start; then the app is
        // given a while to draw and looked at.
        val start = System.currentTimeMillis()
        var held = true
        while (held && System.currentTimeMillis() - start < 8000) {
            Thread.sleep(100)
            InstrumentationRegistry.getInstrumentation().runOnMainSync {
                held = controller.get().findViewById<View>(android.R.id.content)!!.viewTreeObserver.dispatchOnPreDraw()
            }
        }
        val waited = System.currentTimeMillis() - start
        println(if (held) "[app] splash: still held after $waited ms" else "[app] splash: first frame drawn after $waited ms")
        Thread.sleep(2000)
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            val activity = controller.get()
            println("[app] current screen: ${activity.navigator?.lastItem?.javaClass?.simpleName}")
            println("[app] screen text: ${screenTexts(activity.window.decorView)}")
            val png = File(System.getProperty("app.screenshot", "target/app.png"))
            png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[app] screenshot: ${png.absolutePath}")
        }
    }

    private fun launchIntent(): Intent {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val action = System.getProperty("app.action")
        if (action.isNullOrEmpty()) {
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            intent.action = action
        }
        System.getProperty("app.extras").orEmpty().split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value.matches(Regex("-?\\d+L")) -> intent.putExtra(key, value.dropLast(1).toLong())
                value.matches(Regex("-?\\d+")) -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    companion object {
        /**
         * The texts of every Compose view under [root], in semantics order.
         */
        fun screenTexts(root: View): List<String> {
            val views = generateSequence(listOf(root)) { level ->
                level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                    .ifEmpty { null }
            }.flatten().filterIsInstance<ComposeView>()
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach(::walk)
            }
            views.forEach { walk((it.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            return texts
        }
    }
}
