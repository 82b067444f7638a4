/*
 * Type token for looking up ConfigurationService in Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.firebase.ConfigurationService
import uy.kohesive.injekt.api.FullTypeReference

class ConfigurationServiceType : FullTypeReference<ConfigurationService>()
