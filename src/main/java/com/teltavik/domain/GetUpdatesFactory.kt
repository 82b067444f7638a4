/*
 * Creates a GetUpdates per invocation from the UpdatesRepository that the registrar returns.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.domain.updates.interactor.GetUpdates
import fenvidex.domain.updates.repository.UpdatesRepository
import uy.kohesive.injekt.api.InjektRegistrar

internal class GetUpdatesFactory(
    val registrar: InjektRegistrar,
) : Function0<GetUpdates> {
    /**
     * The lookup uses the shared UpdatesRepositoryTypeRef rather than a ref named for this
     * factory.
     */
    override fun invoke(): GetUpdates {
        val updatesRepository:UpdatesRepository = registrar.getInstance(UpdatesRepositoryTypeRef().type)
        return GetUpdates(
            updatesRepository,
        )
    }
}
