/*
 * Mutable holder of activation fields, all nullable and defaulting to null, so ActivationData()
 * needs no arguments.
 */
package com.teltavik.presentation.more.activation.data

data class ActivationData(
    var id: Int? = null,
    var activationCode: String? = null,
    var discordId: String? = null,
    var anrdoidVersion: String? = null,
    var phoneType: String? = null,
    var macAddress: String? = null,
    var user: String? = null
)
