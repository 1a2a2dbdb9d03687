/*
 * Renders one prize category tile: a card holding a 28dp network image above its name, plus a
 * loading version of the same tile. Both entry points delegate to PrizeCategoryItemContent. A
 * single isPlaceholder flag there switches between the real look and a shimmer placeholder, so the
 * loading tile keeps the same size and layout as a loaded one.
 */
package com.m3.app.android.feature.point_club.top.prize_list_category

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.m3.app.android.feature.common.compose.component.NetworkImage
import androidx.compose.ui.unit.dp
import theme.BackgroundColor
import theme.t5
import theme.textPrimary

/**
 * Shows a loaded tile with the placeholder always off, so the image and name are visible and taps
 * reach onClick.
 */
@Composable
internal fun PrizeCategoryItem(
    imageUrl: Uri,
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PrizeCategoryItemContent(
        imageUrl = imageUrl,
        name = name,
        isPlaceholder = false,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
internal fun PrizeCategoryItemContent(
    imageUrl: Uri,
    name: String,
    onClick: () -> Unit,
    isPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    // The placeholder modifier sits on the outer Box, so the shimmer covers the whole tile,
    // padding and text included.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.placeholder(visible = isPlaceholder, highlight = PlaceholderHighlight.shimmer()),
    ) {
        // Modifier order matters here: clickable comes before clip, so only the background and
        // content get the 2dp rounded corners. Padding comes last, so the 8dp inset lies inside
        // the background.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .clip(RoundedCornerShape(2.dp))
                .background(color = BackgroundColor, shape = RectangleShape)
                .padding(8.dp),
        ) {
            NetworkImage(
                imageUrl = imageUrl,
                modifier = Modifier
                    .size(28.dp)
                    // The image stays hidden while the placeholder is shown.
                    .alpha(if (isPlaceholder) 0f else 1f),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = name, style = MaterialTheme.typography.t5, color = MaterialTheme.colors.textPrimary)
        }
    }
}

/**
 * Loading tile with the same layout as a real one. Its click handler does nothing, so taps while
 * loading have no effect.
 */
@Composable
internal fun PrizeCategoryItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    PrizeCategoryItemContent(
        imageUrl = Uri.parse(""),
        name = "",
        isPlaceholder = true,
        onClick = {},
        modifier = modifier,
    )
}
