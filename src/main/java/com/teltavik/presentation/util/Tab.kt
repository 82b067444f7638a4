package com.teltavik.presentation.util

import cafe.adriel.voyager.navigator.Navigator

/**
 * A home-screen tab: a Voyager tab that can also act when it is selected while already showing.
 */
interface Tab : cafe.adriel.voyager.navigator.tab.Tab {

    /**
     * Called when the user selects this tab again while it is showing; does nothing unless the tab
     * says otherwise.
     */
    suspend fun onReselect(navigator: Navigator) {}
}
