// Stand-in for IronSource's mediation SDK (not served on Maven Central): the banner size the app
// asks for.
package com.ironsource.mediationsdk

class ISBannerSize private constructor() {

    companion object {
        val BANNER = ISBannerSize()
    }
}
