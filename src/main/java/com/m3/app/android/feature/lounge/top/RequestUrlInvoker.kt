/*
 * Adapts a Uri callback into the (Uri) -> Boolean opener UrlLoadingHandler takes; each invocation
 * returns true.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.webkit.WebResourceRequest

class RequestUrlInvoker(
    val callback: (Uri) -> Unit,
    val request: WebResourceRequest
) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        // 受け取ったURIではなく、リクエストから取得したURLをコールバックに渡す
        callback(request.url)
        return true
    }
}
