/*
 * Sets up a Spanish Madara source with useNewChapterEndpoint on and mangaSubString set to "manga".
 */
package com.teltavik.fenvidex.source.api.all.madara

class PanchoTranslations : Madara(
    "PanchoTranslations",
    "https://panchotranslations.com",
    "es",
    2131755031,
) {
    override val useNewChapterEndpoint: Boolean = true
    override val mangaSubString: String = "manga"
}
