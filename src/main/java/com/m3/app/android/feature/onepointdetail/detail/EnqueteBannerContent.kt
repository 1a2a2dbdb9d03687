/*
 * Fills a constraint layout scope with a banner made of an image and a two-line text column
 * constrained against it. On each composition, the tracker is written, the scope is reset and
 * fresh references are created. Only after that are the children declared with those references.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import app.article.view.ImageLoader
import app.theme2.AppTheme

@Composable
internal fun EnqueteBannerContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    banner: OnePointDetailEnqueteBanner,
) {
    contentTracker.value = Unit
    // Reset the scope before its content is built again
    scope.a.v.clear()
    scope.c = 0
    // Destructured in order: the first reference belongs to the image and the second to the text
    // column.
    val (imageRef, textRef) = scope.createRefs()
    ImageLoader.loadImage(
        imageUrl = banner.imageUrl,
        modifier = with(scope) {
            Modifier
                .size(90.dp, 62.dp)
                .constrainAs(imageRef, CenterConstraintBlock)
        },
    )
    Column(
        modifier = with(scope) {
            // TextConstraintBlock receives imageRef, so the column is positioned relative to the
            // image.
            Modifier.constrainAs(textRef, TextConstraintBlock(imageRef))
        },
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.m,
    ) {
        // Message and title are each held to one line and end in an ellipsis when too long. The
        // message uses the primary color and body style, and the title uses the secondary color
        // and caption style.
        Text(
            text = banner.message,
            color = AppTheme.LocalColors.current.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.LocalTypography.current.body,
        )
        Text(
            text = banner.enqueteTitle,
            color = AppTheme.LocalColors.current.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.LocalTypography.current.caption,
        )
    }
}
