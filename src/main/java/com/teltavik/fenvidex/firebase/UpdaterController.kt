package com.teltavik.fenvidex.firebase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object UpdaterController {
    fun update(context: Context, url: String) {
        val playstoreUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"

        // Response code of the Play Store page tells whether the app is listed there
        Single.fromCallable {
                    // The check runs on the IO scheduler, and activities are started back on the
                    // main thread.
                    val connection = URL(playstoreUrl).openConnection() as HttpURLConnection
                    try {
                        connection.responseCode
                    } finally {
                        connection.disconnect()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only HTTP 200 sends the user to the store listing. Any other code, or a
                    // device without the store app, opens the given url instead.
                    if (200 == it) {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(playstoreUrl)
                                // Setting the package opens the listing in the Play Store app
                                // rather than a browser or chooser.
                                setPackage("com.android.vending")
                            })
                            return@subscribe
                        } catch (e: ActivityNotFoundException) {
                            // No store app: the given url opens below.
                        }
                    }
                    context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })
                }, {
                    // Offline or timed out: the store can't be checked, so the given url opens.
                    context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })
                })
    }
}
