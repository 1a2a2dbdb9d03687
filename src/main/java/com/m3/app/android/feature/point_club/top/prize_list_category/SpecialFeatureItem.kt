/*
 * Renders a square special-feature tile from a network image, plus a matching square shimmer block
 * for the loading state. Both take their width from the caller's modifier and set their height
 * equal to it through aspectRatio(1f).
 */
package com.m3.app.android.feature.point_club.top.prize_list_category

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.m3.app.android.feature.common.compose.component.NetworkImage
import theme.BackgroundColor

@Composable
internal fun SpecialFeatureItem(
    imageUrl: Uri,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Crop scaling fills the square and cuts off overflow, so an image of any proportion keeps the
    // 1:1 tile shape.
    NetworkImage(
        imageUrl = imageUrl,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .clickable(onClick = onClick)
            .aspectRatio(1f)
            .background(color = BackgroundColor, shape = RectangleShape),
    )
}

@Composable
internal fun SpecialFeatureItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Uses the same clickable and aspectRatio modifiers as the real tile so it takes the same
    // size. The click does nothing, and the rectangular shimmer matches the unrounded image tile.
    Spacer(
        modifier = modifier
            .clickable(onClick = {})
            .aspectRatio(1f)
            .placeholder(
                visible = true,
                shape = RectangleShape,
                highlight = PlaceholderHighlight.shimmer(),
            ),
    )
}
