package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences

class ToggleLanguage(
    private val preferences: SourcePreferences,
)
