/*
 * Names SourceRepository as a reflected type for the GetSourcesWithFavoriteCount lookup.
 */
package com.teltavik.domain

import fenvidex.domain.source.repository.SourceRepository
import uy.kohesive.injekt.api.FullTypeReference

class GetSourcesWithFavoriteCountRepositoryTypeRef () : FullTypeReference<SourceRepository>()
