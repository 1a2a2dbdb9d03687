/*
 * Loads a remote image with Coil's AsyncImage and reports progress to the caller as
 * NetworkImageState values. The Uri overload builds the request and maps Coil's states, and the
 * String overload only parses its text into a Uri and delegates, so both share one loading path.
 */
package com.m3.app.android.feature.common.compose.component

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.LocalImageLoader
import coil.request.ImageRequest
import com.m3.app.android.feature.common.R

@Composable
fun NetworkImage(
    url: Uri,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onStateChange: (state: NetworkImageState) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
) {
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context).apply {
        data(url)
        // The loaded image fades in over 100 ms.
        crossfade(100)
        // Until loading finishes, a flat drawable in the ic_launcher_background colour, read from
        // this context's resources, fills the space.
        placeholder(ColorDrawable(context.getColor(R.color.ic_launcher_background)))
    }.build()
    // The loader comes from LocalImageLoader, so the one provided higher in the composition
    // performs the fetch.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = LocalImageLoader.current,
        modifier = modifier,
        transform = AsyncImagePainter.DefaultTransform,
        onState = { asyncImageState ->
            onStateChange(
                when (asyncImageState) {
                    // Empty and Loading both report Loading, so callers cannot tell them apart.
                    AsyncImagePainter.State.Empty -> {
                        NetworkImageState.Loading
                    }
                    is AsyncImagePainter.State.Loading -> {
                        NetworkImageState.Loading
                    }
                    is AsyncImagePainter.State.Error -> {
                        // Only the throwable is passed on; the rest of the error result is
                        // dropped.
                        NetworkImageState.Error(
                            asyncImageState.result.throwable,
                        )
                    }
                    is AsyncImagePainter.State.Success -> {
                        // Success hands over the painter Coil produced for the loaded image.
                        NetworkImageState.Success(asyncImageState.painter)
                    }
                },
            )
        },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}

@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onStateChange: (state: NetworkImageState) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
) {
    // Uri.parse converts the string and every other argument passes through unchanged, so this
    // overload behaves like the Uri one.
    NetworkImage(
        url = Uri.parse(url),
        modifier = modifier,
        contentDescription = contentDescription,
        onStateChange = onStateChange,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
