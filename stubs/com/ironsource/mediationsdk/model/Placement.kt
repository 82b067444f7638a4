// Stand-in for IronSource's mediation SDK (not served on Maven Central): the placement a rewarded
// video was shown at.
package com.ironsource.mediationsdk.model

class Placement(val placementName: String)
