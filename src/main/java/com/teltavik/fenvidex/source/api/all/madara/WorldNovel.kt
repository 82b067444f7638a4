/*
 * Sets up a French Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class WorldNovel : Madara(
    "WorldNovel",
    "https://world-novel.fr",
    "fr",
    2131755039
) {
    override val useNewChapterEndpoint: Boolean = true
}
