/*
 * Supplies a new GetLanguagesWithSources per invocation, resolving a SourceRepository and
 * SourcePreferences through the stored registrar.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.GetLanguagesWithSources
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetLanguagesWithSourcesFactory(
    val registrar: InjektRegistrar,
) : Function0<GetLanguagesWithSources> {
    /**
     * Lookups are keyed by the captured type, not by the TypeRef class, so any other ref that
     * captures SourcePreferences reaches the same registration.
     */
    override fun invoke(): GetLanguagesWithSources {
        val sourceRepository:SourceRepository = registrar.getInstance(GetLanguagesWithSourcesRepositoryTypeRef().type)
        val sourcePreferences:SourcePreferences = registrar.getInstance(GetLanguagesWithSourcesPreferencesTypeRef().type)
        return GetLanguagesWithSources(
            sourceRepository,
            sourcePreferences,
        )
    }
}
