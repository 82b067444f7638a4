/*
 * Type token for resolving InterstitialAdListener from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.ui.ads.InterstitialAdListener
import uy.kohesive.injekt.api.FullTypeReference

class InterstitialAdListenerType : FullTypeReference<InterstitialAdListener>()
