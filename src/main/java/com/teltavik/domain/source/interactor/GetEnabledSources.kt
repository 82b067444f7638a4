package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.domain.source.repository.SourceRepository

class GetEnabledSources(
    private val repository: SourceRepository,
    private val preferences: SourcePreferences,
)
