/*
 * Asks the content provider for a Uri's display name. It returns null when the query gives no
 * cursor, the cursor has no rows, or the column is absent.
 */
package app.datetime

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

object DisplayNameReader {
    fun getDisplayName(context: Context, uri: Uri): String? {
        return context.contentResolver.query(
            uri, arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (displayNameColumn != -1) cursor.getString(displayNameColumn) else null
        }
    }
}
