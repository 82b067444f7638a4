/*
 * Sets up an English Madara source whose mangaSubString is "manga".
 */
package com.teltavik.fenvidex.source.api.all.madara

class MostNovel : Madara(
    "MostNovel",
    "https://mostnovel.com",
    "en",
    2131755024
) {
    override val mangaSubString: String = "manga"
}
