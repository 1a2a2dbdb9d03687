/*
 * Contract with paired calls to open and to close a Uri.
 */
package app.navigation

import android.content.Context
import android.net.Uri

interface DeepLinkHandler {
    fun openUri(context: Context, uri: Uri)
    fun closeUri(context: Context, uri: Uri)
}
