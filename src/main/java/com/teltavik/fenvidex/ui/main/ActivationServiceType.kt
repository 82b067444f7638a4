/*
 * Type token that lets Injekt resolve ActivationService by its full generic type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.ui.activation.ActivationService
import uy.kohesive.injekt.api.FullTypeReference

class ActivationServiceType : FullTypeReference<ActivationService>()
