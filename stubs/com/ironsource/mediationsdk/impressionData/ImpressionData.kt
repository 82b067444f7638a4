// Stand-in for IronSource's mediation SDK (not served on Maven Central): the impression report and
// its listener; the app reads nothing of the report.
package com.ironsource.mediationsdk.impressionData

class ImpressionData

interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData)
}
