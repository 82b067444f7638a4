/*
 * Tracks whether the device holds a valid VIP activation by keeping one shared ActivationData and
 * an activated flag, both filled from the server's answers. When a cellular or Wi-Fi network
 * becomes available, initializationLogic reads the stored code and device details, and re-verifies
 * the code by the device's ANDROID_ID through activationVerification. activationUpdate posts a new
 * code, built by postActivationCode from the current ActivationData, and maps the response code to
 * a user message. A success writes the server's fields back into ActivationData, while a rejection
 * or failure goes through resetActivationData, which clears the stored code and the server-given
 * fields.
 */
package com.teltavik.fenvidex.ui.activation

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.network.POST
import com.teltavik.fenvidex.network.asObservableSuccess
import com.teltavik.fenvidex.util.system.connectivityManager
import com.teltavik.fenvidex.util.system.isOnline
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.more.activation.data.ActivationData

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import fenvidex.core.util.lang.awaitSingle
import fenvidex.core.util.lang.launchIO
import fenvidex.core.util.lang.launchUI

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import rx.Observable

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.injectLazy

class ActivationServiceImpl(
    private val context: Application,
) : ActivationService {

    /**
     * Both helpers are taken from Injekt when the object is constructed, so they must already be
     * registered by then; json is resolved only on first use.
     */
    private val networkHelper: NetworkHelper = Injekt.get()
    private val networkPreferences: NetworkPreferences = Injekt.get()

    private val json: Json by injectLazy()
    /**
     * Set to true by a successful activation or verification; resetActivationData does not set it
     * back to false.
     */
    override var activated = false
    override val activationData = ActivationData()

    init {
        val cm = context.connectivityManager

        // The callback fires whenever a matching network becomes available, so initializationLogic
        // can run many times over the app's life, and each run with a stored code starts another
        // verification.
        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    initializationLogic()
                }
            },
        )
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and keeps the rest as is,
     * e.g. "samsung galaxy" gives "Samsung Galaxy", and "1abc" gives "1Abc" because non-letters
     * before it don't use up the capital.
     */
    private fun capitalize(s: String): String {
        if (TextUtils.isEmpty(s)) {
            return s
        }
        val arr = s.toCharArray()
        var capitalizeNext = true

        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }

        return phrase.toString()
    }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive: manufacturer "Google" with model "Google Pixel" gives
        // "Google Pixel", but "samsung" with "SM-X" gives "Samsung SM-X".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    override fun activationUpdate(activationCode: String): Observable<String> {
        return try {
            // Set before the request is built because postActivationCode puts
            // activationData.activationCode into the JSON body, while the URL uses the parameter.
            activationData.activationCode = activationCode

            networkHelper.client.newCall(postActivationCode(activationCode))
                .asObservableSuccess()
                .map { response ->
                    when {
                        // A 200 answer counts as an activation, and the mapping returns no message
                        // for it.
                        response.code == 200 -> {
                            val responseBody = response.body.string()
                            val jsonBody = json.parseToJsonElement(responseBody).jsonObject
                            activated = true
                            // A missing "discordId" key makes !! throw inside map, so the failure
                            // ends in onErrorReturn below.
                            val discordId = jsonBody["discordId"]!!.jsonPrimitive.content
                            activationData.discordId = discordId
                            activationData.user = jsonBody["user"]!!.jsonPrimitive.contentOrNull

                            ""
                        }
                        else -> {
                            resetActivationData()

                            // 204, 206 and 207 lie inside 2xx, so asObservableSuccess passes them
                            // here instead of failing; every one of them has already cleared the
                            // stored code through resetActivationData.
                            when (response.code) {
                                204 -> "Activation code couldn't be found."
                                206 -> "This activation code is already registered to another device."
                                207 -> "This device is already linked to another activation code, please use that code."
                                else -> ""
                            }
                        }
                    }
                }
                // A request that fails (no answer, an answer outside 2xx, or one that can't be
                // read) drops the code in the same way and ends in the VIP system's error.
                .onErrorReturn {
                    resetActivationData()
                    "There seem to be an error with the VIP system."
                }
        } catch (e: Exception) {
            // Catches only exceptions thrown while building the request or the chain; errors
            // inside the request itself are handled by onErrorReturn.
            Observable.just("There seem to be an error with the VIP system.")
        }
    }

    /**
     * Clears the stored code and the id, code, discord and user fields, but fills the device
     * fields again so that a later postActivationCode still sends the Android version, phone type
     * and ANDROID_ID.
     */
    private fun resetActivationData() {
        networkPreferences.preferenceStore.getString("activation_code", "").set("")
        activationData.id = null
        activationData.activationCode = null
        activationData.discordId = null
        activationData.anrdoidVersion = Build.VERSION.CODENAME + " Version " + Build.VERSION.SDK_INT
        activationData.phoneType = getDeviceName()
        activationData.macAddress = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        activationData.user = null
    }

    /**
     * Suspends on awaitSingle until the lookup finishes, so any thrown error reaches the catch
     * block below, including a null macAddress or a non-2xx answer.
     */
    suspend fun activationVerification() {
        try {
            val url = "https://api.vip-service.example/api/vipActivations/novel/mac/${activationData.macAddress!!}"

            val headers = Headers.Builder().apply {
                add("Origin", "https://vip-service.example")
                add("Referer", "https://vip-service.example")
                add("User-Agent", networkHelper.defaultUserAgentProvider())
            }.build()

            networkHelper.client.newCall(GET(url, headers))
                .asObservableSuccess()
                .map { response ->
                    if (response.code == 204) {
                        resetActivationData()
                    } else {
                        val responseBody = response.body.string()
                        val jsonBody = json.parseToJsonElement(responseBody).jsonObject
                        activated = true

                        // A missing key or a non-numeric id throws here and ends in the error
                        // toast, after activated has already been set to true.
                        val id = Integer.parseInt(jsonBody["id"]!!.jsonPrimitive.content)
                        activationData.id = id
                        val activationCode = jsonBody["activationCode"]!!.jsonPrimitive.content
                        activationData.activationCode = activationCode
                        val discordId = jsonBody["discordId"]!!.jsonPrimitive.content
                        activationData.discordId = discordId
                        val user = jsonBody["user"]!!.jsonPrimitive.contentOrNull
                        activationData.user = user
                        // Saving the server's code means the next initializationLogic finds a
                        // non-empty code and verifies again.
                        networkPreferences.preferenceStore.getString("activation_code", "").set(activationData.activationCode!!)
                    }
                }
                .awaitSingle()
        } catch (e: Exception) {
            // The toast has to be shown on the UI thread, but this function runs from launchIO.
            launchUI {
                context.applicationContext.toast("There seem to be an error with the VIP system.")
            }
        }
    }

    /**
     * The device fields are refreshed on every call, so they are set before any request even if no
     * code is stored.
     */
    override fun initializationLogic() {
        val activationCode = networkPreferences.preferenceStore.getString("activation_code", "").get()
        activationData.activationCode = activationCode
        activationData.anrdoidVersion = Build.VERSION.CODENAME + " Version " + Build.VERSION.SDK_INT
        activationData.phoneType = getDeviceName()
        activationData.macAddress = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Verification runs only when a code is stored and the device is online; with no stored
        // code, nothing is sent.
        if (activationCode != "" && context.isOnline()) {
            launchIO {
                activationVerification()
            }
        }
    }

    /**
     * Sends every ActivationData field, null ones included, so the server gets the current id,
     * code and device details in a single JSON object.
     */
    fun postActivationCode(activationCode: String): Request {
        val jsonBody = buildJsonObject {
            put("id", activationData.id)
            put("activationCode", activationData.activationCode)
            put("discordId", activationData.discordId)
            put("novelAnrdoidVersion", activationData.anrdoidVersion)
            put("novelPhoneType", activationData.phoneType)
            put("novelMacAddress", activationData.macAddress)
            put("user", activationData.user)
        }

        val requestBody = jsonBody.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = "https://api.vip-service.example/api/vipActivations/novel/activation/$activationCode"

        val headers = Headers.Builder().apply {
            add("Origin", "https://vip-service.example")
            add("Referer", "https://vip-service.example")
            add("User-Agent", networkHelper.defaultUserAgentProvider())
        }.build()

        return POST(url, headers, requestBody)
    }

    companion object {

    }
}
