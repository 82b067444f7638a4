/*
 * Sets up an English Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class BoxNovel : Madara(
    "BoxNovel",
    "https://boxnovel.com",
    "en",
    2131755009
) {
    override val useNewChapterEndpoint: Boolean = true
}
