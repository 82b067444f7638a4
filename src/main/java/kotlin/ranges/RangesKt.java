/*
 * Static range shortcuts over the Kotlin range helpers. Each method forwards with its arguments
 * unchanged, except rangeTo, which builds the float range itself.
 */
package kotlin.ranges;

import androidx.compose.ui.unit.Dp;

public final class RangesKt extends RangesKt___RangesKt {
    public static Comparable coerceAtMost(Dp value, Dp maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static long coerceIn(long value, LongRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    public static boolean intRangeContains(IntRange range, long value) {
        // The cast to ClosedRange selects the generic overload that tests whether the long falls
        // inside the int bounds.
        return RangesKt___RangesKt.intRangeContains((ClosedRange) range, value);
    }

    public static ClosedFloatingPointRange rangeTo(float start, float endInclusive) {
        // Both ends are inclusive, so 0f..1f contains 1f.
        return new ClosedFloatRange(start, endInclusive);
    }

    public static IntProgression reversed(IntRange range) {
        return RangesKt___RangesKt.reversed(range);
    }

    public static IntProgression step(IntRange range, int step) {
        // The step must be positive or the helper throws; for example, 1..10 with step 3 yields 1,
        // 4, 7, 10.
        return RangesKt___RangesKt.step(range, step);
    }

    public static Comparable coerceIn(Float value, ClosedFloatingPointRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }
}
