/*
 * Gives the SourceFactory one instance of each of the fourteen Madara site classes listed here.
 */
package com.teltavik.fenvidex.source.api.all.madara

import com.teltavik.fenvidex.source.SourceFactory

class MadaraFactory : SourceFactory {

    /**
     * The list is built anew on every call, so each call returns fresh instances. A new site class
     * is only returned once it is added to this literal, and the order here is the order callers
     * receive.
     */
    override fun createSources(): List<Madara> = listOf(
        MoreNovel(),
        BoxNovel(),
        FirstKissNovel(),
        MostNovel(),
        Novel4Up(),
        WuxiaWorldSite(),
        HizoManga(),
        Riwyat(),
        SleepyTranslations(),
        FansTranslations(),
        MeioNovel(),
        PanchoTranslations(),
        ArNovel(),
        WorldNovel(),
    )
}
