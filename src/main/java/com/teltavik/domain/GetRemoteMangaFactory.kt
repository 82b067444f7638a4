/*
 * Creates a GetRemoteManga on each call from the SourceRepository that the registrar returns for
 * the captured type.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.domain.source.interactor.GetRemoteManga
import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetRemoteMangaFactory(
    val registrar: InjektRegistrar,
) : Function0<GetRemoteManga> {
    /**
     * Only one dependency is needed, so a single lookup comes before construction.
     */
    override fun invoke(): GetRemoteManga {
        val sourceRepository:SourceRepository = registrar.getInstance(GetRemoteMangaRepositoryTypeRef().type)
        return GetRemoteManga(
            sourceRepository,
        )
    }
}
