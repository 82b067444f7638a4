/*
 * Names UpdatesRepository as a reflected type for the GetUpdates lookup.
 */
package com.teltavik.domain

import fenvidex.domain.updates.repository.UpdatesRepository
import uy.kohesive.injekt.api.FullTypeReference

class UpdatesRepositoryTypeRef () : FullTypeReference<UpdatesRepository>()
