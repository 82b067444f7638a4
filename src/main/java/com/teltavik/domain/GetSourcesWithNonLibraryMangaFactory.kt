/*
 * Builds a GetSourcesWithNonLibraryManga on every call, resolving only a SourceRepository from the
 * registrar by its captured type.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.domain.source.interactor.GetSourcesWithNonLibraryManga
import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetSourcesWithNonLibraryMangaFactory(
    val registrar: InjektRegistrar,
) : Function0<GetSourcesWithNonLibraryManga> {
    /**
     * A new TypeRef instance is made on each call, and the type it captures, not the instance,
     * drives the lookup.
     */
    override fun invoke(): GetSourcesWithNonLibraryManga {
        val sourceRepository:SourceRepository = registrar.getInstance(GetSourcesWithNonLibraryMangaRepositoryTypeRef().type)
        return GetSourcesWithNonLibraryManga(
            sourceRepository,
        )
    }
}
