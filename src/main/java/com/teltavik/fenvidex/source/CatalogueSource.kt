/*
 * Defines the sources that can list popular and latest novels and search with filters. Each call
 * returns one page of results as an Observable, with a language tag and a flag for latest support.
 */
package com.teltavik.fenvidex.source

import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage

import rx.Observable

/**
 * A source whose novels can be listed and searched.
 */
interface CatalogueSource : Source {

    val lang: String

    val supportsLatest: Boolean

    fun fetchPopularManga(page: Int): Observable<MangasPage>

    fun fetchSearchManga(page: Int, query: String, filters: FilterList): Observable<MangasPage>

    fun fetchLatestUpdates(page: Int): Observable<MangasPage>

    fun getFilterList(): FilterList
}
