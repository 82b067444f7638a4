// Stand-in for IronSource's mediation SDK (not served on Maven Central): the error type of the
// listeners' failure callbacks; the app reads none of its details.
package com.ironsource.mediationsdk.logger

class IronSourceError
