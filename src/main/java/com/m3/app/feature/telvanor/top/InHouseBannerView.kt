/*
 * Shows an in-house banner image, loaded from its URL, as a full-width clickable view.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.m3.app.android.domain.customizearea.InHouseBanner
import app.article.view.ImageLoader

/**
 * The height is the width divided by 2.1111112, so a banner 380dp wide is 180dp tall.
 * ContentScale.Fit keeps the whole image visible inside that box.
 */
@Composable
fun InHouseBanner(
    inHouseBanner: InHouseBanner,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // 画像のアスペクト比を固定し、幅から高さを決める
    ImageLoader.loadImageFromUrl(
        url = inHouseBanner.onePointImageUrl.toString(),
        modifier =
            modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .aspectRatio(2.1111112f),
        contentScale = ContentScale.Fit,
    )
}
