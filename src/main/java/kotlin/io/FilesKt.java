/*
 * Static file shortcuts that forward to the Kotlin io helpers, fixing the optional arguments.
 */
package kotlin.io;

import java.io.File;
import java.io.IOException;

public final class FilesKt extends FilesKt__UtilsKt {
    public static void appendText$default(File file, String text) throws IOException {
        // Mask 2 leaves the charset at its default, UTF-8.
        FilesKt__FileReadWriteKt.appendText$default(file, text, null, 2, null);
    }

    public static void copyTo$default(File file, File target) throws IOException {
        // Overwrite is passed as true so an existing target is replaced, and mask 4 keeps the
        // default buffer size.
        FilesKt__UtilsKt.copyTo$default(file, target, true, 0, 4, null);
    }

    public static void deleteRecursively_2(File file) {
        FilesKt__UtilsKt.deleteRecursively(file);
    }

    public static String readText$default(File file) throws IOException {
        return FilesKt__FileReadWriteKt.readText$default(file, null, 1, null);
    }

    public static File resolve(File file) {
        // Returns the "image_cache" child path under file; nothing on disk is created.
        return FilesKt__UtilsKt.resolve(file, "image_cache");
    }

    public static void writeText$default(File file, String text) throws IOException {
        FilesKt__FileReadWriteKt.writeText$default(file, text, null, 2, null);
    }
}
