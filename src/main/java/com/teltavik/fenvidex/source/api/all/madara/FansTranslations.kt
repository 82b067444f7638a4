/*
 * Sets up an English Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class FansTranslations : Madara(
    "FansTranslations",
    "https://fanstranslations.com",
    "en",
    2131755010
) {
    override val useNewChapterEndpoint: Boolean = true
}
