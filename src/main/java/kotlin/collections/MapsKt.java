/*
 * Static shortcuts over the Kotlin map helpers. Each method forwards to a MapsKt__ class without
 * changing its arguments.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;

public final class MapsKt extends MapsKt___MapsKt {
    public static Map build(MapBuilder builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static Map plus(LinkedHashMap map, Pair pair) {
        // Returns a new map with the pair added, or with its value replaced when the key is
        // already present; the input map is left unchanged.
        return MapsKt__MapsKt.plus(map, pair);
    }

    public static List toList(LinkedHashMap map) {
        return MapsKt___MapsKt.toList(map);
    }

    public static Map toMap(ArrayList pairs, EnumMap destination) {
        // Puts the pairs into the given EnumMap and returns that same map; a later pair overwrites
        // an earlier one with the same key.
        return MapsKt__MapsKt.toMap(pairs, destination);
    }

    public static SortedMap toSortedMap(LinkedHashMap map) {
        return MapsKt__MapsJVMKt.toSortedMap(map);
    }
}
