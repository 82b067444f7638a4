// Stand-in for IronSource's mediation SDK (not served on Maven Central): the ad details handed to
// listeners; the app reads none of them.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
