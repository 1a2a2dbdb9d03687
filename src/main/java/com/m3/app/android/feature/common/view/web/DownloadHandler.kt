/*
 * Holds download and cookie managers and a regex that matches filename or filename* parameters.
 */
package com.m3.app.android.feature.common.view.web

import android.app.DownloadManager
import android.webkit.CookieManager

class DownloadHandler(
    val downloadManager: DownloadManager,
    val cookieManager: CookieManager,
) {
    companion object {
        private val FILENAME_REGEX = Regex("""(filename\*?)=(UTF-8'')?((['"]).*?.$\2|[^;\n]*)?""")
    }
}
