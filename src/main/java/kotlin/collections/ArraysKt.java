/*
 * Static shortcuts over the Kotlin array helpers: every method forwards to ArraysKt___ArraysJvmKt
 * or ArraysKt___ArraysKt, fixing some arguments as constants and taking the rest in its own order,
 * which often differs from the target's. The $default targets take a trailing bit mask. Each set
 * bit makes one optional parameter take its default, counting the parameters after the array from
 * bit 0, and the value passed in that slot is then ignored.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;

public final class ArraysKt extends ArraysKt___ArraysKt {
    /**
     * Parameters arrive as offset, start, source, destination and end, and are reordered here, so
     * callers must not assume the usual copyInto order.
     */
    public static void copyInto(int destinationOffset, int startIndex, int[] source, int[] destination, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Destination offset and start index are passed as 0, and the caller's mask decides which of
     * them, and endIndex, really take their defaults.
     */
    public static void copyInto$default(int endIndex, int mask, int[] source, int[] destination) {
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, 0, 0, endIndex, mask, null);
    }

    /**
     * Mask 6 sets the bits for fromIndex and toIndex, so the whole array is filled with element.
     */
    public static void fill$default(int element, int[] array) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, 0, 0, 6, null);
    }

    public static void joinTo$default(Object[] array, StringBuilder buffer, Function1 transform) {
        // Mask 50 defaults the separator, limit and truncated slots while keeping "<" and ">" and
        // the given transform, so the output is the default-separated items wrapped in angle
        // brackets.
        ArraysKt___ArraysKt.joinTo$default(array, buffer, null, "<", ">", 0, null, transform, 50, null);
    }

    public static String joinToString$default(Object[] array, String separator, String prefix, String postfix, Function1 transform, int mask) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, 0, null, transform, mask, null);
    }

    public static Object[] plus(Set element, Object[] array) {
        // The cast to Object selects the single-element overload, so the set is added as one new
        // last slot rather than having its members spread into the array.
        return ArraysKt___ArraysJvmKt.plus(array, (Object) element);
    }

    public static void sortWith(Object[] array, Comparator comparator, int toIndex) {
        // Only the prefix from index 0 up to toIndex, exclusive, is sorted; later elements stay
        // where they are.
        ArraysKt___ArraysJvmKt.sortWith(array, comparator, 0, toIndex);
    }

    public static List zip(Object[] array, ArrayList other) {
        // Pairs items by position and stops at the shorter of the two inputs.
        return ArraysKt___ArraysKt.zip(array, other);
    }

    public static void copyInto_2(char[] source, char[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static void copyInto$default(byte[] source, byte[] destination, int startIndex, int endIndex, int mask) {
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, 0, startIndex, endIndex, mask, null);
    }

    public static void fill$default(long[] array) {
        // Mask 6 defaults both bounds, so every slot receives the fixed long constant.
        ArraysKt___ArraysJvmKt.fill$default(array, -9187201950435737472L, 0, 0, 6, null);
    }

    public static void copyInto(float[] source, float[] destination, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, 0, 0, endIndex);
    }

    public static void copyInto$default(float[] source, float[] destination) {
        // With endIndex 6 and mask 6, only the offset and start take defaults, so the first 6
        // floats are copied to the start of destination; source needs at least 6 elements.
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, 0, 0, 6, 6, null);
    }

    public static void fill$default(Object[] array, Symbol element) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, 0, 0, 6, null);
    }

    public static void copyInto_3(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object[] copyInto$default(int endIndex, int mask, Object[] source, Object[] destination) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, 0, 0, endIndex, mask, null);
    }
}
