/*
 * Sets up an English Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class FirstKissNovel : Madara(
    "FirstKissNovel",
    "https://1stkissnovel.org",
    "en",
    2131755012
) {
    override val useNewChapterEndpoint: Boolean = true
}
