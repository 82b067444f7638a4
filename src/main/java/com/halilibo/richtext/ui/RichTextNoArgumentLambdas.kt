/*
 * Packages the arguments of one composable call into an object whose invoke() makes that call
 * later with no arguments. Each holder keeps its inputs either as fields or, for the @JvmInline
 * value classes, as a single Triple. Its invoke() forwards them unchanged to exactly one
 * composable: RichText, Animator.Configure, SkippableItem, LazyLayoutPinnableItem, AndroidView,
 * TabNavigator.saveableState or MarkdownRichText. The holders share no state, and because invoke()
 * is @Composable it can only be called from inside a composition.
 */
package com.halilibo.richtext.ui

import android.content.Context
import android.view.View
import androidx.compose.animation.core.Transition
import androidx.compose.animation.graphics.vector.Animator
import androidx.compose.animation.graphics.vector.StateVectorConfig
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.lazy.layout.SkippableItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabNavigator
import com.halilibo.richtext.markdown.MarkdownRichText
import com.halilibo.richtext.markdown.node.AstNode

class RichTextNoArgumentLambdas {

    /**
     * A value class may hold only one property, so the three RichText arguments travel together as
     * one Triple: first the modifier, second the style, third the children lambda.
     */
    @JvmInline
    value class RichTextCall(
        val block: Triple<Modifier, RichTextStyle, @Composable RichTextScope.() -> Unit>
    ) {
        @Composable
        operator fun invoke() {
            RichText(
                modifier = block.first,
                style = block.second,
                children = block.third
            )
        }
    }

    /**
     * Four inputs are more than one Triple holds, so this holder and the two below are ordinary
     * classes with one field per argument.
     */
    class AnimatedCall(
        val animator: Animator,
        val transition: Transition<Boolean>,
        val config: StateVectorConfig,
        val duration: Int
    ) {
        @Composable
        operator fun invoke() {
            animator.Configure(transition, config, duration)
        }
    }

    class SkippableItemCall(
        val itemProvider: LazyLayoutItemProvider,
        val stateHolder: SaveableStateHolder,
        val index: Int,
        val key: Any
    ) {
        @Composable
        operator fun invoke() {
            SkippableItem(itemProvider, stateHolder, index, key)
        }
    }

    class PinnableItemCall(
        val key: Any?,
        val index: Int,
        val pinnedItemList: LazyLayoutPinnedItemList,
        val content: @Composable () -> Unit
    ) {
        @Composable
        operator fun invoke() {
            LazyLayoutPinnableItem(key, index, pinnedItemList, content)
        }
    }

    @JvmInline
    value class AndroidViewCall(
        val block: Triple<(Context) -> View, Modifier, (View) -> Unit>
    ) {
        @Composable
        operator fun invoke() {
            AndroidView(
                factory = block.first,
                modifier = block.second,
                update = block.third
            )
        }
    }

    @JvmInline
    value class TabCall(
        val block: Triple<TabNavigator, Tab, @Composable () -> Unit>
    ) {
        @Composable
        operator fun invoke() {
            // The Triple's first element is the receiver: saveableState is called on that
            // TabNavigator with the tab and the content lambda.
            block.first.saveableState(block.second, block.third)
        }
    }

    @JvmInline
    value class MarkdownCall(
        val block: Triple<RichTextScope, AstNode, Modifier>
    ) {
        @Composable
        operator fun invoke() {
            block.first.MarkdownRichText(block.second, block.third)
        }
    }
}
