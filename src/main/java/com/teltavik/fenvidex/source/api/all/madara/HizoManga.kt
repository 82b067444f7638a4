/*
 * Sets up an Arabic Madara source with useNewChapterEndpoint on and mangaSubString set to "serie".
 */
package com.teltavik.fenvidex.source.api.all.madara

class HizoManga : Madara(
    "HizoManga",
    "https://hizomanga.net",
    "ar",
    2131755014
) {

    override val useNewChapterEndpoint: Boolean = true

    override val mangaSubString: String = "serie"
}
