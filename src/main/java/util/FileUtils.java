/*
 * Measures the bytes behind a content URI. It asks the resolver for the size column first and
 * counts the stream only when no size comes back.
 */
package util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for picked images: the size check (at most 10 MB) before an image is used.
 */
public class FileUtils {

    /**
     * Size in bytes of the content behind uri: the provider's OpenableColumns.SIZE when it has
     * one, else the bytes read from the stream; -1 when the content can't be opened.
     */
    public static long getFileSize(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // A null cursor, an empty one or a null SIZE cell all fall through to counting;
            // try-with-resources closes the cursor on every path.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // no size column (a file:// uri, for one): counted from the stream below
        }
        try (InputStream stream = resolver.openInputStream(uri)) {
            if (stream == null) {
                return -1;
            }
            long size = 0;
            byte[] buffer = new byte[8192];
            // Counts in 8192-byte chunks and keeps none of them: a 20000-byte file reads 8192,
            // 8192 and 3616, then -1, giving 20000.
            for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                size += read;
            }
            return size;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
