/*
 * Enqueues an asynchronous Coil request on the context's image loader that loads the Uri into this
 * ImageView with a crossfade.
 */
package com.m3.app.android.feature.common.ext

import android.net.Uri
import android.widget.ImageView
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target

fun ImageView.loadImage(
        uri: Uri,
        onLoadCompleted: () -> Unit = {},
        onLoadFailed: () -> Unit = {}
) {
    context.imageLoader.enqueue(
            ImageRequest.Builder(context).apply {
                data(uri)
                target(this@loadImage)
                crossfade(true)
                // Exactly one callback fires, depending on whether the request fails or succeeds.
                listener(
                        onError = { _, _ -> onLoadFailed() },
                        onSuccess = { _, _ -> onLoadCompleted() }
                )
            }.build()
    )
}
