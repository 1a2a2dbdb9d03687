/*
 * Renders an in-house banner as a clickable, full-width image at a fixed banner ratio, loaded from
 * the banner's one-point image URL.
 */
package app.article.view

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.InHouseBanner

@Composable
private fun ClickableLabelColumn(
    text : String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier.clickable(onClick = onClick)
    ) {
        // A width of 375 dp gives a height of 375 / 5.357143 = 70 dp, whatever the image's own
        // ratio.
        loadImageFromUrl(
            url = text,
            // Banner width-to-height ratio
            modifier = Modifier.fillMaxWidth().aspectRatio(5.357143f),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun InHouseBanner(
    inHouseBanner: InHouseBanner,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The URL object is turned into a String here, and the private column takes it as the image
    // URL.
    ClickableLabelColumn(
        modifier = modifier,
        text = inHouseBanner.onePointImageUrl.toString(),
        onClick = onClick
    )
}
