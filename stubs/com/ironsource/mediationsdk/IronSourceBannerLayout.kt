// Stand-in for IronSource's mediation SDK (not served on Maven Central): the banner view, an empty
// FrameLayout that holds the listener set on it.
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class IronSourceBannerLayout(activity: Activity) : FrameLayout(activity) {

    var levelPlayBannerListener: LevelPlayBannerListener? = null
}
