/*
 * Draws one discovery feed item inside a Box that reports when it appears and handles taps, then
 * picks a renderer by the item's runtime type. Most types go to a render overload chosen at
 * compile time by the smart-cast type, and five types use separate show functions instead. The
 * same Modifier is handed to every renderer, so all sizing and interaction live on the outer Box.
 */
package app.compose.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.appear.appear
import app.discover.content.DiscoverCampaignContent
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverColumnContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverEnqueteContent
import app.discover.content.DiscoverEventContent
import app.discover.content.DiscoverFeatureContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverQuizContent
import app.discover.content.DiscoverReportContent
import app.discover.content.DiscoverSeriesContent
import app.discover.content.DiscoverTopicContent
import app.discover.content.DiscoverTriviaContent
import app.discover.content.DiscoverTvContent
import app.discover.content.DiscoverTelvanorContent

/**
 * Both callbacks are attached to the Box, not to the inner renderer, so they fire the same way
 * whatever the content type is.
 */
@Composable
internal fun render(
    content: DiscoverContent,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // appear comes before clickable in the chain, and both wrap the whole area drawn by the inner
    // renderer, which itself gets a bare Modifier.
    Box(
        modifier = Modifier
            .appear(onAppear)
            .clickable(onClick = onClick)
    ) {
        // Checks run top to bottom and the first matching type wins. Each render call resolves by
        // the smart-cast type, e.g. DiscoverCommunityContent to the overload in ContentBlock.kt
        // and DiscoverConferenceContent to the one in ContentCard.kt. DiscoverJournalContent,
        // DiscoverKenshuuSaizensenContent, DiscoverClinicalNewsContent, DiscoverIryoIshinContent
        // and DiscoverIxnenixContent bypass render and use their own show functions.
        when (content) {
            is DiscoverJournalContent -> showLargeArticle(content, Modifier)
            is DiscoverCommunityContent -> render(content, Modifier)
            is DiscoverConferenceContent -> render(content, Modifier)
            is DiscoverLoungeContent -> render(content, Modifier)
            is DiscoverTvContent -> render(content, Modifier)
            is DiscoverFeatureContent -> render(content, Modifier)
            is DiscoverColumnContent -> render(content, Modifier)
            is DiscoverKenshuuSaizensenContent -> showCompactArticle(content, Modifier)
            is DiscoverLifestyleContent -> render(content, Modifier)
            is DiscoverClinicalNewsContent -> showContent(content, Modifier)
            is DiscoverLocalNewsContent -> render(content, Modifier)
            is DiscoverReportContent -> render(content, Modifier)
            is DiscoverSeriesContent -> render(content, Modifier)
            is DiscoverTopicContent -> render(content, Modifier)
            is DiscoverEventContent -> render(content, Modifier)
            is DiscoverCampaignContent -> render(content, Modifier)
            is DiscoverIryoIshinContent -> showSmallArticle(content, Modifier)
            is DiscoverTelvanorContent -> render(content, Modifier)
            is DiscoverQuizContent -> render(content, Modifier)
            is DiscoverEnqueteContent -> render(content, Modifier)
            is DiscoverIxnenixContent -> showArticleCardItem(content, Modifier)
            is DiscoverTriviaContent -> render(content, Modifier)
        }
    }
}
