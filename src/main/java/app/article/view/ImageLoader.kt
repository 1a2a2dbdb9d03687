/*
 * Displays an image from a Uri with Coil's AsyncImage, using a crossfade and a solid placeholder
 * colored from a resource, and reports load progress to the caller as ImageState values. The
 * String variant parses its argument into a Uri and hands off to loadImage. The ImageLoader object
 * and the ImageLoader composable also forward there, so every entry point ends in the same request
 * and state mapping.
 */
package app.article.view

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder

/**
 * Callers learn the outcome only through onState: Loading while fetching, Success with the
 * painter, or Error with the throwable.
 */
@Composable
fun loadImage(
    url: Uri,
    modifier: Modifier = Modifier,
    onState: (ImageState) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
) {
    // The same context both builds the request and resolves the placeholder color resource.
    val context = LocalContext.current
    // The request is rebuilt on each recomposition, with the placeholder color read again from
    // resources.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
        .placeholder(ColorDrawable(context.getColor(R.color.loading_placeholder_background)))
        .build()
    // Maps coil's painter state to this module's ImageState.
    val onPainterState = remember(onState) {
        { state: AsyncImagePainter.State ->
            when (state) {
                is AsyncImagePainter.State.Loading -> onState(ImageState.Loading)
                is AsyncImagePainter.State.Success -> onState(ImageState.Success(state.painter))
                is AsyncImagePainter.State.Error -> onState(ImageState.Error(state.result.throwable))
                else -> Unit
            }
        }
    }
    // A null contentDescription marks the image as decorative for accessibility. Coil's Empty
    // state falls into the mapper's else branch, so callers never receive a callback for it.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        onState = onPainterState,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
    )
}

/**
 * Uri.parse does not validate the string, so a malformed URL only shows up later as an Error
 * state.
 */
@Composable
fun loadImageFromUrl(
    url: String,
    modifier: Modifier = Modifier,
    onState: (ImageState) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
) = loadImage(
    url = Uri.parse(url),
    modifier = modifier,
    onState = onState,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
)

/**
 * The loaders above under the name most screens call them by: ImageLoader.loadImage(...).
 */
object ImageLoader {
    // The fully qualified name is required here, because an unqualified call would resolve to this
    // member and recurse.
    @Composable
    fun loadImage(
        url: Uri,
        modifier: Modifier = Modifier,
        onState: (ImageState) -> Unit = {},
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = DefaultAlpha,
    ) = app.article.view.loadImage(url, modifier, onState, alignment, contentScale, alpha)

    // This is qualified for the same reason as loadImage above.
    @Composable
    fun loadImageFromUrl(
        url: String,
        modifier: Modifier = Modifier,
        onState: (ImageState) -> Unit = {},
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = DefaultAlpha,
    ) = app.article.view.loadImageFromUrl(url, modifier, onState, alignment, contentScale, alpha)
}

/** Shows the image at [url], as [loadImage] does. */
@Composable
fun ImageLoader(
    url: Uri,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) = loadImage(url = url, modifier = modifier, contentScale = contentScale)
