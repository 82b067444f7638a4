/*
 * Sets up an Indonesian Madara source that turns useNewChapterEndpoint on.
 */
package com.teltavik.fenvidex.source.api.all.madara

class MeioNovel : Madara(
    "Meionovel",
    "https://meionovel.id",
    "id",
    2131755022
) {
    override val useNewChapterEndpoint: Boolean = true
}
