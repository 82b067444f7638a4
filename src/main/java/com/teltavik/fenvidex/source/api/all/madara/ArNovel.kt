/*
 * Registers an Arabic-language site as a Madara source, with no overrides of the base class.
 */
package com.teltavik.fenvidex.source.api.all.madara

class ArNovel: Madara(
    "ArNovel",
    "https://arnovel.me",
    "ar",
    2131755008
)
