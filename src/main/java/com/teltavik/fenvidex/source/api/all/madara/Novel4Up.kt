/*
 * Registers an Arabic-language site as a Madara source, with no overrides of the base class.
 */
package com.teltavik.fenvidex.source.api.all.madara

class Novel4Up: Madara(
    "Novel4Up",
    "https://novel4up.com",
    "ar",
    2131755026
)
