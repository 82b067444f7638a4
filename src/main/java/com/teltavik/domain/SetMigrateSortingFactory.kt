/*
 * Produces a SetMigrateSorting with no constructor arguments after one SourcePreferences lookup on
 * the registrar.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.SetMigrateSorting
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import uy.kohesive.injekt.api.InjektRegistrar

internal class SetMigrateSortingFactory(
    val registrar: InjektRegistrar,
) : Function0<SetMigrateSorting> {
    /**
     * Each call returns a new SetMigrateSorting instance.
     */
    override fun invoke(): SetMigrateSorting {
        registrar.getInstance<SourcePreferences>(SetMigrateSortingPreferencesTypeRef().type)
        return SetMigrateSorting(
        )
    }
}
