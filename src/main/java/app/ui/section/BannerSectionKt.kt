/*
 * Renders one in-house banner image inside a content card, binding the banner into its appear and
 * click callbacks so callers receive which banner fired.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import com.m3.app.android.domain.customizearea.InHouseBanner

@Composable
fun InHouseBannerItem(inHouseBanner: InHouseBanner, onAppear: () -> Unit, onClick: () -> Unit) {
    // The image fills the parent's width, and aspectRatio 2.5 sets its height to width divided by
    // 2.5, so a banner 360dp wide is 144dp tall.
    ImageLoader.loadImage(
        url = inHouseBanner.onePointImageUrl,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.5f)
            .appear(onAppear)
            .clickable(onClick = onClick)
    )
}

@Composable
fun BannerList(
    inHouseBanner: InHouseBanner,
    onAppearItem: (InHouseBanner) -> Unit,
    onClickItem: (InHouseBanner) -> Unit,
) {
    ContentCard {
        // Capturing the banner here lets the item-level callbacks take no arguments.
        InHouseBannerItem(
            inHouseBanner = inHouseBanner,
            onAppear = { onAppearItem(inHouseBanner) },
            onClick = { onClickItem(inHouseBanner) },
        )
    }
}
