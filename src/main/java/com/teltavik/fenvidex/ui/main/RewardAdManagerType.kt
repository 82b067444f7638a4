/*
 * Type token for resolving RewardAdManager from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.ui.ads.RewardAdManager
import uy.kohesive.injekt.api.FullTypeReference

class RewardAdManagerType : FullTypeReference<RewardAdManager>()
