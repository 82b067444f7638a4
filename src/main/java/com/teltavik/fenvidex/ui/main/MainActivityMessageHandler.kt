/*
 * Shows Firebase in-app messages as non-cancelable Material dialogs. A message is displayed only
 * when the activity's activation code is null or empty, or when its data sets bypass to yes;
 * otherwise it is reported dismissed at once. The positive button hands the message's action and
 * url to MainActivityActionClickListener, while the negative button reports a click dismissal.
 */
package com.teltavik.fenvidex.ui.main

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.teltavik.fenvidex.R

/**
 * Listener implementation for IronSource and In-App Messaging.
 */
class MainActivityMessageHandler(private val activity: MainActivity) : InitializationListener,
    FirebaseInAppMessagingDisplay {

    /**
     * Displays an in-app message.
     *
     * @param inAppMessage the message to be displayed.
     * @param callbacks the callbacks to be run when the message is displayed or closed.
     */
    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ) {
        // A missing data map, or any value other than the exact string yes, leaves bypass false.
        val bypass = inAppMessage.data?.get("bypass") == "yes"
        if (activity.activationService.activationData.activationCode.isNullOrEmpty() || bypass) {
            val title = inAppMessage.title?.text
            val message = inAppMessage.body?.text
            val action = inAppMessage.action
            val button = action?.button
            val url = action?.actionUrl
            // Missing title or body text becomes an empty string, and a missing button label falls
            // back to the action_ok string.
            MaterialAlertDialogBuilder(activity)
                .setMessage(message ?: "")
                .setTitle(title ?: "")
                .setCancelable(false)
                .setPositiveButton(button?.text?.text ?: activity.getString(R.string.action_ok), MainActivityActionClickListener(action, url, activity, callbacks))
                .setNegativeButton(R.string.action_cancel) { _, _ -> callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK) }
                .show()
        } else {
            callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.SWIPE)
        }
    }

    /**
     * Called when the IronSource SDK has finished initializing.
     */
    override fun onInitializationComplete() {
        // Interstitial and rewarded video ads start loading only after IronSource reports that
        // initialization is complete.
        IronSource.loadInterstitial()
        IronSource.loadRewardedVideo()
    }
}
