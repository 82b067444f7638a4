/*
 * Names SourceRepository as a reflected type for the GetEnabledSources lookup.
 */
package com.teltavik.domain

import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.FullTypeReference

class GetEnabledSourcesRepositoryTypeRef () : FullTypeReference<SourceRepository>()
