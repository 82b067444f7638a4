/*
 * Implements ironSource's impression-data callback with an empty body, so each successful
 * impression report is received and ignored.
 */
package com.teltavik.fenvidex.ui.ads

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

class DemoImpressionDataListener : ImpressionDataListener {

    override fun onImpressionSuccess(impressionData: ImpressionData) {
    }
}
