package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences

class ToggleSource(
    private val preferences: SourcePreferences,
)
