package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences

class ToggleSourcePin(
    private val preferences: SourcePreferences,
)
