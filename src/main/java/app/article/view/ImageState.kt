/*
 * Models the three outcomes loadImage reports: loading, a ready painter, or the failure's
 * throwable.
 */
package app.article.view

import androidx.compose.ui.graphics.painter.Painter

sealed interface ImageState {
    data object Loading : ImageState

    data class Success(
        val painter: Painter,
    ) : ImageState

    data class Error(
        val throwable: Throwable,
    ) : ImageState
}
