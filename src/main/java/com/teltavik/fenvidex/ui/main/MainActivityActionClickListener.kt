package com.teltavik.fenvidex.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action

/**
 * A clickListener to handle certain actions.
 */
class MainActivityActionClickListener(
    private val action: Action?,
    private val url: String?,
    private val activity: MainActivity,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks,
) : DialogInterface.OnClickListener {

    /**
     * Handles an action.
     *
     * @param dialog the DialogInterface
     * @param which the button that was clicked.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Without an action nothing is opened or reported as clicked, but the dialog is still
        // dismissed.
        action?.also {
            // The url, if any, opens in whatever app handles ACTION_VIEW, before the click is
            // reported.
            url?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            callbacks.messageClicked(it)
        }
        dialog.dismiss()
    }
}
