/*
 * Produces a new GetSourcesWithFavoriteCount per invocation, wiring in a SourceRepository and
 * SourcePreferences fetched from the registrar.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.GetSourcesWithFavoriteCount
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetSourcesWithFavoriteCountFactory(
    val registrar: InjektRegistrar,
) : Function0<GetSourcesWithFavoriteCount> {
    /**
     * The repository is resolved before the preferences, and both go to the constructor in that
     * same order, repository first.
     */
    override fun invoke(): GetSourcesWithFavoriteCount {
        val sourceRepository:SourceRepository = registrar.getInstance(GetSourcesWithFavoriteCountRepositoryTypeRef().type)
        val sourcePreferences:SourcePreferences = registrar.getInstance(GetSourcesWithFavoriteCountPreferencesTypeRef().type)
        return GetSourcesWithFavoriteCount(
            sourceRepository,
            sourcePreferences,
        )
    }
}
