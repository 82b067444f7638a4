/*
 * Sets up an English Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class WuxiaWorldSite : Madara(
    "WuxiaWorldSite",
    "https://wuxiaworld.site",
    "en",
    2131755040
) {
    override val useNewChapterEndpoint: Boolean = true
}
