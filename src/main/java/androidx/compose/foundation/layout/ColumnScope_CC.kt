/*
 * Gathers stateless static helpers: registering items on a lazy grid, building a weighted layout
 * modifier, measuring into a list, remembering values and opening or closing groups on a
 * ComposerImpl, mixing values into an Int hash, and assembling strings. No function reads or
 * writes shared fields, so each call stands alone. The composer helpers do depend on call order:
 * endAndStartReplaceableGroup and invokeLambdaThenStartGroup leave a replaceable group open that
 * the caller must close later with end, and endGroups closes four groups at once.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.`LazyGridScope$items$1`
import androidx.compose.foundation.lazy.`LazyListIntervalContent$item$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.text.selection.`SelectionManager$2`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.`ComposeUiNode$Companion$SetDensity$1`
import androidx.paging.`HintHandler$processHint$1`
import kotlin.collections.IntIterator
import kotlin.ranges.IntRange
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope

abstract class ColumnScope_CC {
    companion object {
        @JvmStatic
        fun pseudoMaxScrollOffset(state: LazyLayoutSemanticState): Float {
            // While forward scrolling is possible the reported maximum sits 100 past the current
            // pseudo offset, so offset 40 gives 140; at the end both values are 40.
            if (state.canScrollForward) {
                return state.pseudoScrollOffset() + 100
            }
            return state.pseudoScrollOffset()
        }

        // Adds a single grid item; bit 4 of the mask means the content type was left at its default.
        @JvmStatic
        fun `item$default`(scope: LazyGridScope, span: Function1<*, *>?, contentType: Any?, content: ComposableLambdaImpl, mask: Int) {
            // Only the content type is gated by the mask; span is used whenever it is non-null.
            // For example, mask 6 yields a null content type, while mask 2 keeps the passed one.
            val itemContentType = if ((mask and 4) != 0) null else contentType
            // The cast throws ClassCastException if scope is any other LazyGridScope
            // implementation.
            val lazyGridIntervalContent = scope as LazyGridIntervalContent
            // A null span falls back to DefaultSpan, and hasCustomSpans below is then left as it
            // was rather than reset to false.
            val getMainAxisSpan = if (span != null) `HintHandler$processHint$1`(span, 5) else LazyGridIntervalContent.DefaultSpan
            val contentTypeFunction = `LazyListIntervalContent$item$1`(itemContentType, 3)
            val itemBlock = `SelectionManager$2`(content, 2)
            val itemLambda = ComposableLambdaImpl(true, -34608120, itemBlock)
            val interval = LazyGridInterval(null, getMainAxisSpan, contentTypeFunction, itemLambda)
            // The interval is added with a count of 1, the single item this helper registers.
            lazyGridIntervalContent.intervals.addInterval(1, interval)
            if (span != null) {
                lazyGridIntervalContent.hasCustomSpans = true
            }
        }

        /**
         * Delegates to LazyGridIntervalContent.items with null for two of its arguments, using the
         * same cast as item$default.
         */
        @JvmStatic
        fun items(scope: LazyGridScope, count: Int, itemContent: ComposableLambdaImpl) {
            (scope as LazyGridIntervalContent).items(count, null, null, `LazyGridScope$items$1`.INSTANCE, itemContent)
        }

        /**
         * Example: start 10, end 4, fraction 0.5 and value 2 give 6 * 0.5 + 2 = 5; a fraction of 0
         * returns value unchanged.
         */
        @JvmStatic
        fun scaleAndOffset(start: Float, end: Float, fraction: Float, value: Float): Float {
            return (start - end) * fraction + value
        }

        /**
         * The weight is the constant 1.0, which is positive and below Float.MAX_VALUE, so the
         * element always receives 1.0 together with true.
         */
        @JvmStatic
        fun weight(modifier: Modifier): Modifier {
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            return modifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
        }

        /**
         * The float's raw IEEE bits, not its numeric value, are added before multiplying, so 0.0f
         * and -0.0f hash differently. The result can be passed back in as hash for the next value,
         * and Int overflow wraps without error.
         */
        @JvmStatic
        fun combineFloatHash(hash: Int, value: Float, multiplier: Int): Int {
            return (java.lang.Float.floatToIntBits(value) + hash) * multiplier
        }

        /**
         * Uses the same add-then-multiply order as combineFloatHash, with String.hashCode giving
         * equal contributions for equal strings.
         */
        @JvmStatic
        fun combineStringHash(hash: Int, multiplier: Int, value: String): Int {
            return (value.hashCode() + hash) * multiplier
        }

        /**
         * Appends the result of measuring with the packed constraints to list. The returned sum
         * does not depend on that measurement, so width 3 and height 4 return 7.
         */
        @JvmStatic
        fun measureInto(measurable: Measurable, constraints: Long, list: ArrayList<Any?>, width: Int, height: Int): Int {
            list.add(measurable.measure_BRTryo0(constraints))
            return width + height
        }

        /**
         * Creates a fresh instance on every call and stores it in the composer's current
         * remembered slot without checking what was there.
         */
        @JvmStatic
        fun rememberMutableInteractionSource(composer: ComposerImpl): MutableInteractionSourceImpl {
            val interactionSource = MutableInteractionSourceImpl()
            composer.updateRememberedValue(interactionSource)
            return interactionSource
        }

        /**
         * Wraps scope and stores the wrapper as the remembered value, in the same way as
         * rememberMutableInteractionSource.
         */
        @JvmStatic
        fun rememberCoroutineScopeCanceller(scope: CoroutineScope, composer: ComposerImpl): CompositionScopedCoroutineScopeCanceller {
            val canceller = CompositionScopedCoroutineScopeCanceller(scope)
            composer.updateRememberedValue(canceller)
            return canceller
        }

        @JvmStatic
        fun endAndStartReplaceableGroup(replaceableGroupKey: Int, composer: ComposerImpl, isNode: Boolean): Any? {
            // The current group must be closed before the replaceable group keyed by replaceableGroupKey is
            // opened. The remembered value that is read belongs to the new group.
            composer.end(isNode)
            composer.startReplaceableGroup(replaceableGroupKey)
            return composer.rememberedValue()
        }

        /**
         * Counts from the end, with index 1 as the last element: size 5 and index 2 return the
         * element at position 3. An index of 0 or above size throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(index: Int, list: ArrayList<Any?>): Any? {
            return list.get(list.size - index)
        }

        /**
         * Example: value 7 with prefix "n=" gives "n=7".
         */
        @JvmStatic
        fun appendInt(value: Int, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        /**
         * Example: 3 between "[" and "]" gives "[3]".
         */
        @JvmStatic
        fun appendIntBetween(value: Int, prefix: String, suffix: String): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        /**
         * Mutates the caller's builder and returns all of its text, including anything appended
         * before the call. The same holds for the other helpers that take a builder.
         */
        @JvmStatic
        fun appendLongThen(value: Long, suffix: String, builder: StringBuilder): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concat3(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendFloatChar(builder: StringBuilder, value: Float, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntChar(builder: StringBuilder, value: Int, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongChar(builder: StringBuilder, value: Long, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * Boolean values append as "true" or "false".
         */
        @JvmStatic
        fun appendBooleanChar(builder: StringBuilder, value: Boolean, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        /**
         * Returns the builder itself, not a String, so the caller can keep appending.
         */
        @JvmStatic
        fun newConcatBuilder(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        /**
         * fromClosedRange throws IllegalArgumentException for a step of 0 and trims last to the
         * final reachable value, so 1, 10, 4 iterates 1, 5, 9. With a positive step and first
         * above last, the iterator is empty.
         */
        @JvmStatic
        fun intRangeIterator(first: Int, last: Int, step: Int): IntIterator {
            return IntProgression.fromClosedRange(first, last, step).iterator()
        }

        /**
         * The remembered value and the value passed to apply are separate arguments and may
         * differ. Remembering happens first.
         */
        @JvmStatic
        fun rememberAndApply(value: Int, composer: ComposerImpl, applyValue: Int, setDensity: `ComposeUiNode$Companion$SetDensity$1`) {
            composer.updateRememberedValue(value)
            composer.apply(applyValue, setDensity)
        }

        /**
         * Passes index boxed as the lambda's third argument, then opens a replaceable group that
         * stays open after return.
         */
        @JvmStatic
        fun invokeLambdaThenStartGroup(index: Int, composableLambdaImpl: ComposableLambdaImpl, skippableUpdater: SkippableUpdater, composer: ComposerImpl, groupKey: Int) {
            composableLambdaImpl.invoke(skippableUpdater, composer, Integer.valueOf(index))
            composer.startReplaceableGroup(groupKey)
        }

        /**
         * Unlike the other builder helpers this returns nothing. The packed color is formatted by
         * Color.toString_impl before suffix is appended.
         */
        @JvmStatic
        fun appendColor(color: Long, suffix: String, builder: StringBuilder) {
            builder.append(Color.toString_impl(color))
            builder.append(suffix)
        }

        /**
         * Closes four nested groups, innermost first. Each flag tells end whether that group is a
         * node.
         */
        @JvmStatic
        fun endGroups(composer: ComposerImpl, firstIsNode: Boolean, secondIsNode: Boolean, thirdIsNode: Boolean, fourthIsNode: Boolean) {
            composer.end(firstIsNode)
            composer.end(secondIsNode)
            composer.end(thirdIsNode)
            composer.end(fourthIsNode)
        }

        /**
         * Any non-null argument throws ClassCastException, and null returns with no effect.
         */
        @JvmStatic
        fun requireNull(obj: Any?) {
            if (obj != null) {
                throw ClassCastException()
            }
        }
    }
}
