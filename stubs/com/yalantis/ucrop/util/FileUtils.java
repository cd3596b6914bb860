// Small working replacement for uCrop's com.yalantis.ucrop.util.FileUtils (not served here): only
// the "_data" column look-up the app calls.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class FileUtils {

    private static final String DATA_COLUMN = "_data";

    private FileUtils() {
    }

    /**
     * Returns the "_data" column (a file path) of the first row that the content resolver gives for
     * uri with the given selection, or null when context or uri is null, there is no row or column,
     * the value is null, or the query fails.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {
        if (context == null || uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {DATA_COLUMN},
                selection, selectionArgs, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndex(DATA_COLUMN);
            return index < 0 ? null : cursor.getString(index);
        } catch (RuntimeException e) {
            // Any RuntimeException gives null silently; uCrop catches only
            // IllegalArgumentException and logs it.
            return null;
        }
    }
}
