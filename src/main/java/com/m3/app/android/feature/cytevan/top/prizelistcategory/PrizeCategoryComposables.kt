/*
 * Two square cells for a prize category grid. One loads an image from a Uri, cropped to fill the
 * square over a background colour, and passes taps to the caller. The other draws an empty square
 * covered by a shimmering placeholder.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import app.article.view.ImageLoader
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.ui.theme.ColorConstants

@Composable
fun PrizeCategoryImage(
    imageUrl: Uri,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // aspectRatio(1f) makes the height equal to the width, so the caller's modifier sets the size.
    // For example, 100dp of width gives a 100dp square. Crop then fills the square and trims the
    // overflow.
    ImageLoader.loadImage(
        url = imageUrl,
        modifier = modifier
            .clickable { onClick() }
            .aspectRatio(1f)
            .background(ColorConstants.background, RectangleShape),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun PrizeCategoryPlaceholder(
    modifier: Modifier,
) {
    Spacer(
        modifier = modifier
            .clickable { }
            .aspectRatio(1f)
            .placeholder(true, shape = RectangleShape, highlight = PlaceholderHighlight.shimmer())
    )
}
