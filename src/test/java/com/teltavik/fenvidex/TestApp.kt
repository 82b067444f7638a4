package com.teltavik.fenvidex

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * The app as each test starts it: Robolectric starts a new application for every test in one
 * process, so the app's registry, which lives as long as the process, is made anew first.
 */
class TestApp : App() {

    override fun onCreate() {
        Injekt = InjektScope(DefaultRegistrar())
        super.onCreate()
    }
}
