package com.teltavik.fenvidex.ui.activation

import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.util.system.connectivityManager
import fenvidex.core.preference.AndroidPreferenceStore
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.serialization.json.Json
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * The VIP server's stand-in refuses every code: mockwebserver3 answers with the refusal codes the
 * test queues, and the app's own client is sent there by PageServer.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationScreenTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Started in setUp and stopped in tearDown; its requests list is filled by the dispatcher
     * below, so each test can count and inspect what the app sent.
     */
    private val pages = PageServer()
    /**
     * A concurrent queue, because the dispatcher polls it on the server's own threads while the
     * test thread adds to it.
     */
    private val answers = ConcurrentLinkedQueue<Int>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same "activation_code" preference the service reads and writes, defaulting to "", so the
     * tests can check what was stored without going through the service.
     */
    private val codePref = AndroidPreferenceStore(app).getString("activation_code", "")

    @Before
    fun setUp() {
        // Must be running before the dispatcher is installed and before the service is built.
        pages.start()
        pages.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                pages.requests += request
                // Each request takes the next queued status, and an empty queue gives 500. For
                // example, with [204] queued the first request gets 204 and any later one gets
                // 500.
                return MockResponse(code = answers.poll() ?: 500)
            }
        }
        // Registered before the service is constructed below, so they are already in Injekt when
        // it is built.
        Injekt.addSingleton(NetworkPreferences(AndroidPreferenceStore(app)))
        Injekt.addSingleton(Json { ignoreUnknownKeys = true })
        // Fixed so the start-up check can be matched by path: the third test expects
        // /api/vipActivations/novel/mac/a1b2c3d4.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val cm = app.connectivityManager
        val internet = ShadowNetworkCapabilities.newInstance()
        // Gives the active network the internet capability, so any connectivity check in the
        // service sees the device as online.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // The registered instance is the one the screen resolves, and the tests fetch it back with
        // Injekt.get to read activationData.
        Injekt.addSingleton<ActivationService>(ActivationServiceImpl(app))
    }

    @After
    fun tearDown() {
        // Stops the server first, while Injekt still holds this test's singletons.
        pages.stop()
        // Singletons registered here would outlive this test and shadow the next app's modules
        Injekt = InjektScope(DefaultRegistrar())
    }

    /**
     * Every test that uses the screen calls this first; it returns once the "Activation code"
     * label is composed, or fails after 5 s.
     */
    private fun openScreen() {
        rule.setContent { Navigator(ActivationScreen()) }
        waitForText("Activation code")
    }

    /**
     * Exact-text match; waitUntil throws ComposeTimeoutException if no node carries the text
     * within 5 000 ms.
     */
    private fun waitForText(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun submit(code: String) {
        // Uses onAll and index 0 because more than one node may carry the label; clicking it opens
        // the input.
        rule.onAllNodesWithText("Activation code")[0].performClick()
        // onNode requires exactly one editable node, so this fails if the input did not open.
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNodeWithText("OK").performClick()
    }

    @Test
    fun `a code in the wrong form is refused before any request`() {
        openScreen()

        // "1234" is not in the hyphenated form of CODE, so the screen must reject it locally.
        submit("1234")
        rule.waitForIdle()

        assertEquals("Invalid activation code", ShadowToast.getTextOfLatestToast())
        assertEquals("", codePref.get())
        // Nothing was queued and nothing was sent, so the dispatcher never ran.
        assertTrue(pages.requests.isEmpty())
    }

    @Test
    fun `each refusal or server error for a well-formed code shows its message and clears the stored code`() {
        openScreen()

        // Each status is queued just before its own submit, so the dispatcher pairs it with that
        // request. 500 is also queued explicitly rather than relying on the empty-queue default.
        listOf(
            204 to "Activation code couldn't be found.",
            206 to "This activation code is already registered to another device.",
            207 to "This device is already linked to another activation code, please use that code.",
            500 to "There seem to be an error with the VIP system.",
        ).forEach { (status, message) ->
            answers += status
            submit(CODE)
            // Passing here shows the status mapped to its own message; a wrong mapping times out
            // after 5 s.
            waitForText(message)
            assertEquals("", codePref.get())
            // No code is held, so the banner still shows
            assertNull(Injekt.get<ActivationService>().activationData.activationCode)
        }

        // One request per submitted code: four statuses, four POSTs.
        assertEquals(4, pages.requests.size)
        val request = pages.request("/api/vipActivations/novel/activation/$CODE")
        assertEquals("POST", request.method)
        // The request must carry this Origin header as well as the code in its path.
        assertEquals("https://vip-service.example", request.headers["Origin"])
    }

    @Test
    fun `a stored code verified at start and answered 204 is cleared`() {
        // Stored before initializationLogic runs, so the start-up check finds a code to verify.
        codePref.set(CODE)
        answers += 204
        val service = Injekt.get<ActivationService>()

        service.initializationLogic()
        // Polls for up to 5 s and idles the main looper each round, so work posted there can run.
        // If time runs out the loop simply ends and the assertions below fail.
        val end = System.currentTimeMillis() + 5_000
        while (service.activationData.activationCode != null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals("", codePref.get())
        assertNull(service.activationData.activationCode)
        // The check is a GET keyed by the ANDROID_ID set in setUp, not by the stored code.
        assertEquals("GET", pages.request("/api/vipActivations/novel/mac/a1b2c3d4").method)
    }

    private companion object {
        /**
         * A well-formed code in the hyphenated 8-4-4-4-12 hex form, unlike the "1234" used for the
         * local rejection.
         */
        const val CODE = "0f8fad5b-d9cb-469f-a165-70867728950e"
    }
}
