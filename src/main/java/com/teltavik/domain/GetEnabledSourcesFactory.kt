/*
 * Builds a fresh GetEnabledSources each time it is invoked, pulling its SourceRepository and
 * SourcePreferences from the registrar it was given.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.GetEnabledSources
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetEnabledSourcesFactory(
    val registrar: InjektRegistrar,
) : Function0<GetEnabledSources> {
    /**
     * Each dependency is looked up by the type its TypeRef subclass captures, then passed to the
     * constructor in that order, repository first.
     */
    override fun invoke(): GetEnabledSources {
        val sourceRepository:SourceRepository = registrar.getInstance(GetEnabledSourcesRepositoryTypeRef().type)
        val sourcePreferences:SourcePreferences = registrar.getInstance(GetEnabledSourcesPreferencesTypeRef().type)
        return GetEnabledSources(
            sourceRepository,
            sourcePreferences,
        )
    }
}
