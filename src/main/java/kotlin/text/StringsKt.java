/*
 * Static string shortcuts over the Kotlin text helpers. Each method forwards to a StringsKt__ or
 * StringsKt___ class, often fixing one argument such as a delimiter, a pad character, a chunk size
 * or case-insensitive matching. The $default targets take a trailing bit mask. Each set bit sends
 * one optional parameter to its default, counting the parameters after the receiver from bit 0.
 * Methods whose names lack $default pass true for ignoreCase, so those comparisons ignore case.
 */
package kotlin.text;

import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.ranges.IntRange;

public final class StringsKt extends StringsKt___StringsKt {
    public static void append_2(StringBuilder builder, String... values) {
        StringsKt__StringBuilderKt.append(builder, values);
    }

    public static List chunked(String text) {
        // Splits into pieces of at most 16384 characters; the last piece may be shorter, and an
        // empty string gives an empty list.
        return StringsKt___StringsKt.chunked(text, 16384);
    }

    public static void clear_2(StringBuilder builder) {
        StringsKt__StringBuilderJVMKt.clear(builder);
    }

    public static boolean contains(CharSequence sequence, CharSequence other) {
        // Case is ignored, so "Image" contains "AGE".
        return StringsKt__StringsKt.contains(sequence, other, true);
    }

    public static boolean contains$default(CharSequence sequence, char c) {
        // Mask 2 leaves ignoreCase at its default, false, so this match is case-sensitive.
        return StringsKt__StringsKt.contains$default(sequence, c, false, 2, null);
    }

    public static String decodeToString$default(int startIndex, int endIndex, byte[] bytes) {
        // Mask 4 keeps throwOnInvalidSequence false, so malformed bytes are replaced rather than
        // raising an error.
        return StringsKt__StringsJVMKt.decodeToString$default(bytes, startIndex, endIndex, false, 4, null);
    }

    public static String drop(String text) {
        // Removes the first character; an empty string stays empty.
        return StringsKt___StringsKt.drop(text, 1);
    }

    public static boolean endsWith(String text, String suffix) {
        // Case-insensitive, so "photo.JPG" ends with ".jpg".
        return StringsKt__StringsJVMKt.endsWith(text, suffix, true);
    }

    public static boolean endsWith$default(CharSequence sequence) {
        // Fixed, case-sensitive check for the ".xml" suffix.
        return StringsKt__StringsKt.endsWith$default(sequence, ".xml", false, 2, null);
    }

    public static boolean equals(String text, String other) {
        return StringsKt__StringsJVMKt.equals(text, other, true);
    }

    public static boolean equals$default(String text, String other) {
        return StringsKt__StringsJVMKt.equals$default(text, other, false, 2, null);
    }

    public static IntRange getIndices(String text) {
        return StringsKt__StringsKt.getIndices(text);
    }

    public static int indexOf$default(CharSequence sequence, char c, int startIndex, int mask) {
        return StringsKt__StringsKt.indexOf$default(sequence, c, startIndex, false, mask, null);
    }

    public static int lastIndexOf$default(CharSequence sequence, char c, int startIndex, int mask) {
        return StringsKt__StringsKt.lastIndexOf$default(sequence, c, startIndex, false, mask, null);
    }

    public static String padStart(int length, String text) {
        // The parameters are swapped relative to the target; the text is padded with leading zeros
        // up to length, for example 3 and "7" give "007". Longer text is left as is.
        return StringsKt__StringsKt.padStart(text, length, '0');
    }

    public static boolean regionMatches(String text, int thisOffset, int length, String other) {
        // Compares length characters of text from thisOffset with other from index 0, ignoring
        // case; out-of-range offsets give false.
        return StringsKt__StringsJVMKt.regionMatches(text, thisOffset, other, 0, length, true);
    }

    public static boolean regionMatches$default(String text, int thisOffset, String other, int otherOffset, int length) {
        // Mask 16 keeps ignoreCase false, so this variant compares case-sensitively.
        return StringsKt__StringsJVMKt.regionMatches$default(text, thisOffset, other, otherOffset, length, false, 16, null);
    }

    public static String removeSuffix(String text, String suffix) {
        return StringsKt__StringsKt.removeSuffix(text, suffix);
    }

    public static String removeSurrounding(String text) {
        // Strips a double quote only when one is present at both ends; "\"a\"" becomes "a", but
        // "\"a" stays as is.
        return StringsKt__StringsKt.removeSurrounding(text, "\"");
    }

    public static String repeat(int count, String text) {
        // Count comes first here; a count of 0 gives an empty string, and a negative count throws.
        return StringsKt__StringsJVMKt.repeat(text, count);
    }

    public static String replace$default(String text, char oldChar, char newChar) {
        return StringsKt__StringsJVMKt.replace$default(text, oldChar, newChar, false, 4, null);
    }

    public static CharSequence replaceRange(CharSequence sequence, int startIndex, int endIndex, AnnotatedString replacement) {
        return StringsKt__StringsKt.replaceRange(sequence, startIndex, endIndex, replacement);
    }

    public static CharSequence reversed(String text) {
        return StringsKt___StringsKt.reversed(text);
    }

    public static char single(String text) {
        // Throws unless the text is exactly one character long.
        return StringsKt___StringsKt.single(text);
    }

    public static List split$default(CharSequence sequence, String[] delimiters, int limit, int mask) {
        return StringsKt__StringsKt.split$default(sequence, delimiters, false, limit, mask, null);
    }

    public static boolean startsWith(int startIndex, String text, String prefix) {
        // Checks for prefix at startIndex, ignoring case.
        return StringsKt__StringsJVMKt.startsWith(text, prefix, startIndex, true);
    }

    public static boolean startsWith$default(int startIndex, String text, String prefix) {
        return StringsKt__StringsJVMKt.startsWith$default(text, prefix, startIndex, false, 4, null);
    }

    public static String substringAfter(String text, char delimiter) {
        // Returns an empty string when the delimiter is absent.
        return StringsKt__StringsKt.substringAfter(text, delimiter, "");
    }

    public static String substringAfter$default(String text) {
        // Mask 2 makes the missing-delimiter result the whole input, so text without '$' comes
        // back unchanged.
        return StringsKt__StringsKt.substringAfter$default(text, '$', null, 2, null);
    }

    public static String substringAfterLast(String text, String missingDelimiterValue) {
        // Splits at the last dot; "a.b.png" gives "png", and text with no dot gives
        // missingDelimiterValue.
        return StringsKt__StringsKt.substringAfterLast(text, '.', missingDelimiterValue);
    }

    public static String substringAfterLast$default(String text, char delimiter) {
        return StringsKt__StringsKt.substringAfterLast$default(text, delimiter, null, 2, null);
    }

    public static String substringBefore$default(String text, char delimiter) {
        return StringsKt__StringsKt.substringBefore$default(text, delimiter, null, 2, null);
    }

    public static String substringBeforeLast(String text) {
        // Returns the part before the last dot, or an empty string when there is no dot; "a.b.c"
        // gives "a.b".
        return StringsKt__StringsKt.substringBeforeLast(text, '.', "");
    }

    public static String substringBeforeLast$1(String text) {
        // Same as substringBeforeLast but matches the dot as a string delimiter.
        return StringsKt__StringsKt.substringBeforeLast(text, ".", "");
    }

    public static String substringBeforeLast$default(String text, char delimiter) {
        return StringsKt__StringsKt.substringBeforeLast$default(text, delimiter, null, 2, null);
    }

    public static CharSequence trimEnd(String text) {
        return StringsKt__StringsKt.trimEnd(text);
    }

    public static String trimMargin$default(String text) {
        // Mask 1 keeps the default margin prefix, the "|" character.
        return StringsKt__IndentKt.trimMargin$default(text, null, 1, null);
    }

    public static CharSequence trimStart(String text) {
        return StringsKt__StringsKt.trimStart(text);
    }

    public static boolean contains$default(CharSequence sequence, String other) {
        return StringsKt__StringsKt.contains$default(sequence, other, false, 2, null);
    }

    public static boolean endsWith$default(String text, char c) {
        return StringsKt__StringsKt.endsWith$default(text, c, false, 2, null);
    }

    public static int indexOf$default(String text, int startIndex, int mask, String string) {
        return StringsKt__StringsKt.indexOf$default(text, string, startIndex, false, mask, null);
    }

    public static int lastIndexOf$default(CharSequence sequence, String string) {
        // Mask 6 defaults startIndex and ignoreCase, so the search starts from the end and is
        // case-sensitive; the passed 0 is ignored.
        return StringsKt__StringsKt.lastIndexOf$default(sequence, string, 0, false, 6, null);
    }

    public static String replace$default(String text, String oldValue, String newValue) {
        return StringsKt__StringsJVMKt.replace$default(text, oldValue, newValue, false, 4, null);
    }

    public static List split$default(String text, char[] delimiters) {
        // Mask 6 defaults ignoreCase and limit, so every delimiter occurrence splits and empty
        // pieces are kept.
        return StringsKt__StringsKt.split$default(text, delimiters, false, 0, 6, null);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt__StringsJVMKt.startsWith(text, prefix, true);
    }

    public static boolean startsWith$default(CharSequence sequence) {
        // Fixed, case-sensitive check for the "res/" prefix.
        return StringsKt__StringsKt.startsWith$default(sequence, "res/", false, 2, null);
    }

    public static String substringAfter(String text, String delimiter) {
        // Returns an empty string when the delimiter is absent, rather than the input.
        return StringsKt__StringsKt.substringAfter(text, delimiter, "");
    }

    public static String substringAfter$default(String text, String delimiter) {
        return StringsKt__StringsKt.substringAfter$default(text, delimiter, null, 2, null);
    }

    public static String substringAfterLast$default(String text, String delimiter) {
        return StringsKt__StringsKt.substringAfterLast$default(text, delimiter, null, 2, null);
    }

    public static String substringBefore$default(String text, String delimiter) {
        return StringsKt__StringsKt.substringBefore$default(text, delimiter, null, 2, null);
    }

    public static String substringBeforeLast$default(String text, String delimiter) {
        return StringsKt__StringsKt.substringBeforeLast$default(text, delimiter, null, 2, null);
    }

    public static boolean endsWith$default(String text, String suffix) {
        return StringsKt__StringsJVMKt.endsWith$default(text, suffix, false, 2, null);
    }

    public static boolean startsWith$default(String text, char c) {
        return StringsKt__StringsKt.startsWith$default(text, c, false, 2, null);
    }

    public static boolean startsWith$default(String text, String prefix) {
        return StringsKt__StringsJVMKt.startsWith$default(text, prefix, false, 2, null);
    }
}
