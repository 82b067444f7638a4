/*
 * Static shortcuts over the Kotlin collection helpers. Each method forwards to one CollectionsKt__
 * or CollectionsKt___ class, sometimes fixing an argument, such as a drop count of 1, a size
 * fallback of 10 or a default mask, and sometimes narrowing the parameter types. The mutating
 * helpers change the collection passed in. The others return new lists, sets or values.
 */
package kotlin.collections;

import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider$getLineIndexOfItem$lowerBoundBucket$1;
import androidx.work.JobListenableFuture$1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.sequences.Sequence;
import kotlin.text.Regex$special$$inlined$fromInt$1;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static void addAll_2(Collection collection, Iterable elements) {
        CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static boolean all(LinkedHashSet set, Function1 predicate) {
        return CollectionsKt___CollectionsKt.all(set, predicate);
    }

    public static List asReversedMutable(ArrayList list) {
        return CollectionsKt__ReversedViewsKt.asReversedMutable(list);
    }

    public static int binarySearch$default(ArrayList list,
            LazyGridSpanLayoutProvider$getLineIndexOfItem$lowerBoundBucket$1 comparison) {
        // Mask 3 makes fromIndex and toIndex take their defaults, so the search covers the whole
        // list. The list must already be ordered consistently with the comparison for the result
        // to mean anything.
        return CollectionsKt__CollectionsKt.binarySearch$default(list, 0, 0, comparison, 3, null);
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        // Returns the size when the iterable is a Collection; otherwise returns 10 as a capacity
        // guess, not a real count.
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10);
    }

    public static List dropLast(List list) {
        // Returns a new list without the final element; an empty list gives an empty result.
        return CollectionsKt___CollectionsKt.dropLast(list, 1);
    }

    public static EmptyList emptyList() {
        // Returns the one shared immutable empty list, so adding to it fails.
        return EmptyList.INSTANCE;
    }

    public static List filter(Collection collection, Function1 predicate) {
        return CollectionsKt___CollectionsKt.filter(collection, predicate);
    }

    public static List filterNotNull(Collection collection) {
        return CollectionsKt___CollectionsKt.filterNotNull(collection);
    }

    public static Appendable joinTo$default(Iterable iterable, StringBuilder buffer, String separator, String prefix,
            String postfix, Function1 transform, int mask) {
        // Appends into buffer and returns that same buffer; the caller's mask picks which of
        // separator, prefix, postfix and transform keep their defaults, while limit and truncated
        // are left at their library defaults.
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, 0, null, transform, mask, null);
    }

    public static String joinToString$default(Iterable iterable, String separator, String prefix, String postfix,
            Function1 transform, int mask) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, 0, null, transform, mask, null);
    }

    public static List map(Collection collection, Function1 transform) {
        return CollectionsKt___CollectionsKt.map(collection, transform);
    }

    public static Comparable minOrNull(ArrayList list) {
        // Returns null for an empty list instead of throwing.
        return CollectionsKt___CollectionsKt.minOrNull_3(list);
    }

    public static List minus(Iterable iterable, ArrayList elements) {
        // Builds a new list of the items of iterable that do not occur in elements; duplicates of
        // a removed value are all dropped.
        return CollectionsKt___CollectionsKt.minus(iterable, elements);
    }

    public static Object randomOrNull(Collection collection, Random.Default random) {
        // Gives null when the collection is empty; otherwise returns one element chosen by the
        // supplied random source.
        return CollectionsKt___CollectionsKt.randomOrNull(collection, random);
    }

    public static void removeAll(Iterable iterable, JobListenableFuture$1 predicate) {
        // Removes, in place, every element that the predicate accepts.
        CollectionsKt__MutableCollectionsKt.removeAll(iterable, predicate);
    }

    public static void removeLastOrNull(ArrayList list) {
        // The removed element is discarded; on an empty list nothing happens and no exception is
        // raised.
        CollectionsKt__MutableCollectionsKt.removeLastOrNull(list);
    }

    public static void retainAll(EnumSet set, Regex$special$$inlined$fromInt$1 predicate) {
        // Keeps only the enum constants that the predicate accepts, removing the rest from the set
        // itself.
        CollectionsKt__MutableCollectionsKt.retainAll(set, predicate);
    }

    public static float[] toFloatArray(List list) {
        return CollectionsKt___CollectionsKt.toFloatArray(list);
    }

    public static long[] toLongArray(ArrayList list) {
        return CollectionsKt___CollectionsKt.toLongArray(list);
    }

    public static Set union(Set set, Set other) {
        // The result keeps set's iteration order first, then adds the elements of other that are
        // not already present.
        return CollectionsKt___CollectionsKt.union(set, other);
    }

    public static void addAll_3(Collection collection, Sequence elements) {
        CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static int binarySearch$default(List list, Comparable element) {
        // Mask 6 leaves fromIndex and toIndex at their defaults, so the whole list is searched. A
        // miss returns a negative value that encodes the insertion point.
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, 0, 0, 6, null);
    }

    public static void removeAll_2(List list, Function1 predicate) {
        CollectionsKt__MutableCollectionsKt.removeAll(list, predicate);
    }

    public static void addAll(List list, Object[] elements) {
        CollectionsKt__MutableCollectionsKt.addAll(list, elements);
    }
}
