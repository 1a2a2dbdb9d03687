/*
 * Draws a prize category card: an image above its name on a rounded background that reports
 * clicks. PrizeCategoryItem and PrizeCategoryItemPreview both delegate to
 * PrizeCategoryItemContent, the first with real data and isLoading false, the second with
 * placeholder data and isLoading true. This lets the same layout serve as the loading skeleton, so
 * loaded and loading cards take the same space.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.article.view.ImageLoader
import theme.CardBackground
import theme.bodySmall
import theme.textPrimary

@Composable
fun PrizeCategoryItem(
    imageUrl: Uri,
    name: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    PrizeCategoryItemContent(
        imageUrl = imageUrl,
        name = name,
        onClick = onClick,
        isLoading = false,
        modifier = modifier,
    )
}

@Composable
fun PrizeCategoryItemContent(
    imageUrl: Uri,
    name: String,
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier,
) {
    // While loading, the placeholder modifier covers the whole card with a shimmer. When isLoading
    // is false it draws nothing extra.
    Box(modifier = modifier.placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())) {
        // Modifiers apply in order: clickable comes before clip, background and padding, so the
        // full-width area, padding included, takes clicks.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .clip(RoundedCornerShape(2.dp))
                    .background(CardBackground)
                    .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Alpha 0 hides the image while loading but keeps its 28 dp slot in the layout, so the
            // card does not change size when content arrives.
            ImageLoader.loadImage(imageUrl = imageUrl, modifier = Modifier.size(28.dp).alpha(if (isLoading) 0f else 1f))
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = name, color = MaterialTheme.colors.textPrimary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Shows only the loading state, and its click handler does nothing.
 */
@Composable
fun PrizeCategoryItemPreview(modifier: Modifier) {
    PrizeCategoryItemContent(
        imageUrl = Uri.parse(""),
        name = "",
        onClick = {},
        isLoading = true,
        modifier = modifier,
    )
}
