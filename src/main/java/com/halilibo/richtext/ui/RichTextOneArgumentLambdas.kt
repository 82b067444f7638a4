/*
 * Runs one-argument composable bodies inside a layout or navigation context. WithStyle puts its
 * children in a start-aligned Column spaced by the scope's resolved paragraph spacing. Tabs makes
 * a TabNavigator from a parent Navigator, runs an optional block on it, then runs the main block
 * with that navigator provided as LocalTabNavigator.
 */
package com.halilibo.richtext.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabNavigator

class RichTextOneArgumentLambdas {

    @JvmInline
    value class WithStyle(
        val block: Pair<Modifier, @Composable RichTextScope.() -> Unit>
    ) {
        @Composable
        operator fun invoke(scope: RichTextScope) {
            val richTextStyle = getCurrentRichTextStyle(scope)
            val style = richTextStyle.resolveDefaults()
            val density = LocalDensity.current
            
            Column(
                modifier = block.first,
                verticalArrangement = Arrangement.spacedBy(with(density) { style.paragraphSpacing!!.toDp() }),
                horizontalAlignment = Alignment.Start
            ) {
                block.second(scope)
            }
        }
    }

    @JvmInline
    value class Tabs(
        val block: Pair<(@Composable TabNavigator.() -> Unit)?, @Composable TabNavigator.() -> Unit>
    ) {
        @Composable
        operator fun invoke(parentNavigator: Navigator) {
            // Keyed on parentNavigator, so the TabNavigator is kept across recompositions and
            // rebuilt only when the parent changes.
            val navigator = remember(parentNavigator) { TabNavigator(parentNavigator) }
            
            // Invoke the optional first block if provided
            val optionalBlock = block.first
            if (optionalBlock != null) {
                optionalBlock(navigator)
            }
            
            // Only block.second sees this navigator through LocalTabNavigator, because the
            // optional block ran outside the provider.
            CompositionLocalProvider(LocalTabNavigator provides navigator) {
                block.second(navigator)
            }
        }
    }
}
