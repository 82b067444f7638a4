/*
 * Builds MainActivity through Robolectric and checks two paths. The first is the rewarded-video
 * path: with IronSource.rewardedVideoReady set before launch, the activity's rewardAdListener
 * shows a reward as available, and showing the video sets a cooldown two hours ahead and clears
 * that availability. The second is MainActivityMessageHandler: an in-app message becomes an
 * AlertDialog whose button reports the click, opens the action's link if it has one, and closes
 * the dialog. While an activation code is stored, the message is dismissed as a swipe and no
 * dialog is shown.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.Text
import com.ironsource.mediationsdk.IronSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityMessageHandlerTest {

    /**
     * Nullable so tearDown can skip cleanup when launch never ran.
     */
    private var controller: ActivityController<MainActivity>? = null

    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // setup takes the activity through create, start and resume, and the looper is then idled
        // so posted work runs before the test reads state.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller!!.get()
    }

    @After
    fun tearDown() {
        // The flag is set on IronSource itself, not on an instance, so it is reset here for the
        // next test.
        IronSource.rewardedVideoReady = false
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun `ad setup loads a rewarded video and its reward gives two ad-free hours`() {
        // Set before launch, so the activity's ad setup already finds a video ready.
        IronSource.rewardedVideoReady = true
        val rewards = launch().rewardAdListener
        assertTrue(rewards.rewardAd.value)

        val before = System.currentTimeMillis()
        IronSource.showRewardedVideo("Rewarded")

        // Allows up to 1 s between reading the clock and the reward. For example, with before = 1
        // 000 000 the cooldown must fall in [8 200 000, 8 201 000).
        assertTrue(rewards.cooldown.value - before in TWO_HOURS until TWO_HOURS + 1_000)
        assertFalse(rewards.rewardAd.value)
    }

    @Test
    fun `an in-app message shows as a dialog whose button opens its link, and is held back while a code is stored`() {
        val activity = launch()
        val clicked = mutableListOf<Action>()
        val dismissed = mutableListOf<InAppMessagingDismissType>()
        val callbacks = object : FirebaseInAppMessagingDisplayCallbacks {
            override fun messageClicked(action: Action) { clicked += action }
            override fun messageDismissed(dismissType: InAppMessagingDismissType) { dismissed += dismissType }
        }
        val action = Action("https://example.com/news", Button(Text("Open")))
        // The message's body "Read it" is expected as the dialog's text, and the action's button
        // text as its positive button.
        MainActivityMessageHandler(activity).displayMessage(InAppMessage(Text("News"), Text("Read it"), action, null), callbacks)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Read it", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals("Open", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(action), clicked)
        // The click started an activity whose data is the action's link.
        assertEquals("https://example.com/news", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(dialog.isShowing)
        // A button with no link only reports the click.
        val noLink = Action(null, Button(Text("Thanks")))
        MainActivityMessageHandler(activity).displayMessage(InAppMessage(Text("News"), Text("Read it"), noLink, null), callbacks)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Both clicks are reported in order, though the second opened no link.
        assertEquals(listOf(action, noLink), clicked)

        // A stored code holds the message back.
        activity.activationService.activationData.activationCode = "0f8fad5b-d9cb-469f-a165-70867728950e"
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        MainActivityMessageHandler(activity).displayMessage(InAppMessage(Text("News"), Text("Read it"), null, null), callbacks)

        // Reported as a SWIPE dismissal exactly once, and the dialog count is unchanged.
        assertEquals(listOf(InAppMessagingDismissType.SWIPE), dismissed)
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
    }

    private companion object {
        /**
         * 7 200 000 ms.
         */
        const val TWO_HOURS = 2 * 60 * 60 * 1000L
    }
}
