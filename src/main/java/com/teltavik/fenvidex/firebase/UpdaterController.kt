package com.teltavik.fenvidex.firebase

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
                    connection.responseCode
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only HTTP 200 sends the user to the store listing. Any other code opens the
                    // given url instead.
                    if (200 == it) {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(playstoreUrl)
                            // Setting the package opens the listing in the Play Store app rather
                            // than a browser or chooser.
                            setPackage("com.android.vending")
                        })
                    }
                    else
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        })
                }, {

                })
    }
}
