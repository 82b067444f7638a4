/*
 * Sets up an English Madara source with useNewChapterEndpoint on and mangaSubString set to
 * "series".
 */
package com.teltavik.fenvidex.source.api.all.madara

class SleepyTranslations : Madara(
    "SleepyTranslations",
    "https://sleepytranslations.com",
    "en",
    2131755036
) {
    override val useNewChapterEndpoint: Boolean = true
    override val mangaSubString: String = "series"
}
