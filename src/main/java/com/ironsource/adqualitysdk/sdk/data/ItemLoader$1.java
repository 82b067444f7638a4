/*
 * Loads up to a limit of stored strings for one key from the loader's store in the background,
 * turns each one into a ParsedItem, and logs any entry that fails to parse. The finished list goes
 * to Dispatcher wrapped in ItemLoader$1$5, and a failure instead posts ItemLoader$1$4. The key and
 * the JSON field names come from decodeString, which reads the shared static table while holding
 * StringTable.LOCK.
 */
package com.ironsource.adqualitysdk.sdk.data;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class ItemLoader$1 extends AsyncTaskBase {
    // Control-flow counters updated while parsing.
    private static int counterBase;
    private static boolean useBytesTable = true;
    private static boolean useCharsTable = true;
    private static int counterState = 1;
    private static int decodeShift = 40;
    private static char[] decodeTable = {};
    /**
     * Loader, limit and callback come from the constructor and are not changed afterwards.
     */
    final ItemLoader.LoadCallback val$callback;
    private ItemLoader val$loader;
    private int val$limit;

    public ItemLoader$1(ItemLoader itemLoader, int limit, ItemLoader.LoadCallback loadCallback) {
        this.val$loader = itemLoader;
        this.val$limit = limit;
        this.val$callback = loadCallback;
    }

    // Builds a string by reading the lookup table at the given codes, last code first.
    private static String decodeString(String charSource, int[] codes, int offset, String byteSource) throws UnsupportedEncodingException {
        // Each source is converted only when it is non-null, so the branch that runs needs its own
        // source to be non-null.
        byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
        char[] chars = charSource != null ? charSource.toCharArray() : null;
        // StringTable.tableLength and StringTable.index are shared static loop variables, so the
        // lock keeps two decodes from changing each other's counters.
        synchronized (StringTable.LOCK) {
            char[] table = decodeTable;
            int shift = decodeShift;
            if (useBytesTable) {
                StringTable.tableLength = bytes.length;
                char[] result = new char[StringTable.tableLength];
                StringTable.index = 0;
                while (StringTable.index < StringTable.tableLength) {
                    // Output is built in reverse order: with a length of 3, result[0] reads
                    // bytes[2]. The byte value plus offset picks the table entry, and shift (40)
                    // is subtracted from it. The char and code branches subtract offset instead of
                    // adding it.
                    result[StringTable.index] = (char) (table[bytes[(StringTable.tableLength - 1) - StringTable.index] + offset] - shift);
                    StringTable.index++;
                }
                return new String(result);
            }
            if (useCharsTable) {
                StringTable.tableLength = chars.length;
                char[] result = new char[StringTable.tableLength];
                StringTable.index = 0;
                while (StringTable.index < StringTable.tableLength) {
                    result[StringTable.index] = (char) (table[chars[(StringTable.tableLength - 1) - StringTable.index] - offset] - shift);
                    StringTable.index++;
                }
                return new String(result);
            }
            // This branch runs only when both flags are false, which nothing shown here does.
            StringTable.tableLength = codes.length;
            char[] result = new char[StringTable.tableLength];
            StringTable.index = 0;
            while (StringTable.index < StringTable.tableLength) {
                result[StringTable.index] = (char) (table[codes[(StringTable.tableLength - 1) - StringTable.index] - offset] - shift);
                StringTable.index++;
            }
            return new String(result);
        }
    }

    @Override
    public final void parseItems() throws UnsupportedEncodingException {
        JSONObject jsonObject;
        ArrayList items = new ArrayList();
        // The store returns a map for the key, capped by the limit, and only its values are used.
        Iterator<String> it = ItemLoader.store(this.val$loader).load(ItemLoader.keyFor(this.val$loader, decodeString(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "").intern()), this.val$limit).values().iterator();
        counterState = (counterBase + 109) % 128;
        while (it.hasNext()) {
            String next = it.next();
            try {
                jsonObject = new JSONObject(next);
                // getJSONObject throws when its field is missing or not an object, which sends the
                // entry to the catch block. optString falls back to a default instead of throwing.
                items.add(new ParsedItem(jsonObject.getJSONObject(decodeString(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "").intern()), jsonObject.optString(decodeString(null, null, TextUtils.getCapsMode("", 0, 0) + 127, "").intern())));
            } catch (Exception e) {
                // The log message is a decoded prefix followed by the raw entry text.
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString(null, null, 127 - Color.blue(0), ""));
                sb.append(next);
                ErrorLogger.log(ItemLoader.getContext(this.val$loader), decodeString(null, null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, "").intern(), sb.toString(), true);
                // The entry is skipped, so one bad string does not stop the rest from loading.
                continue;
            }
            counterState = (counterBase + 101) % 128;
        }
        // The list is posted even when it is empty.
        Dispatcher.post(new ItemLoader$1$5(this, items));
    }

    @Override
    public final void onError(Throwable error) {
        // The base handling runs before the failure runnable is posted.
        super.onError(error);
        Dispatcher.post(new ItemLoader$1$4(this));
        counterState = (counterBase + 69) % 128;
    }
}
