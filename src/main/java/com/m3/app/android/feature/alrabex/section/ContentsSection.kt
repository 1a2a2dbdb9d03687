/*
 * Puts the contents list inside the app theme and a card, and picks a row composable for each
 * DiscoverContent by its runtime type. ContentsList passes its callbacks on to ContentsListLambda,
 * which builds one ContentItemView per item. Each row reports appearance through the appear
 * modifier and taps through clickable. Every branch of the type switch passes the item with null
 * as the second argument.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components2.ContentCard
import app.discover.content.DiscoverContent
import app.ui.additionalitems.ArticleCardContent
import app.ui.additionalitems.ArticleCardListContent
import app.ui.additionalitems.ArticleLabelContent
import app.ui.additionalitems.BannerContent
import items.ClinicalNewsItem
import items.CommunityItem
import items.ConferenceItem
import app.ui.additionalitems.ContentSection
import items.DocpediaItem
import app.ui.additionalitems.EmptyContent
import app.ui.additionalitems.ErrorContent
import app.ui.additionalitems.FeaturedArticleContent
import items.IryoIshinItem
import items.JournalItem
import items.KenshuuSaizensenItem
import items.LifestyleItem
import app.ui.additionalitems.MaintenanceContent
import app.ui.additionalitems.NoticeContent
import app.ui.additionalitems.OfflineContent
import app.ui.additionalitems.PointCard
import app.ui.additionalitems.PromoContent
import app.ui.additionalitems.TimeoutContent
import modifier.appear
import theme.AppTheme

/**
 * The arguments are positional and must match ContentsListLambda's order: title callback, list,
 * appear callback, click callback. The last two have the same function type, so swapping them
 * would still compile but would wire impressions to clicks.
 */
@Composable
fun ContentsList(
    contents: List<DiscoverContent>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (DiscoverContent) -> Unit,
    onClickItem: (DiscoverContent) -> Unit
) {
    AppTheme {
        // Everything inside the card is drawn under AppTheme, so the rows use the theme's values.
        ContentCard {
            ContentsListLambda(
                onClickServiceTitle,
                contents,
                onAppearItem,
                onClickItem,
            )
        }
    }
}

/**
 * Draws one row. onAppear and onClick take no arguments because ContentsListLambda has already
 * bound them to this row's content.
 */
@Composable
fun ContentItemView(
    content: DiscoverContent,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // fillMaxWidth makes the whole row width the tap target. The appear modifier comes before
    // clickable in the chain, and both wrap whatever the when block draws.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .appear(
                onAppear = onAppear
            )
            .clickable(onClick = onClick)
    ) {
        // The branch is chosen by the content's runtime subtype. For example, a
        // DiscoverContent.Journal is drawn by JournalItem, and DiscoverContent.Ixnenix is drawn by
        // DocpediaItem.
        when(content) {
            is DiscoverContent.ClinicalNews -> ClinicalNewsItem(
                content, null
            )
            is DiscoverContent.Community -> CommunityItem(
                content, null
            )
            is DiscoverContent.Conference -> ConferenceItem(
                content, null
            )
            is DiscoverContent.Ixnenix -> DocpediaItem(
                content, null
            )
            is DiscoverContent.Enquete -> PointCard(
                content, null
            )
            is DiscoverContent.IryoIshin -> IryoIshinItem(
                content, null
            )
            is DiscoverContent.Journal -> JournalItem(
                content, null
            )
            is DiscoverContent.KenshuuSaizensen -> KenshuuSaizensenItem(
                content, null
            )
            is DiscoverContent.Lifestyle -> LifestyleItem(
                content, null
            )
            is DiscoverContent.LocalNews -> ErrorContent(
                content, null
            )
            is DiscoverContent.Lounge -> EmptyContent(
                content, null
            )
            is DiscoverContent.M3Tv -> OfflineContent(
                content, null
            )
            is DiscoverContent.Timeout -> TimeoutContent(
                content, null
            )
            is DiscoverContent.Maintenance -> MaintenanceContent(
                content, null
            )
            is DiscoverContent.ArticleCard -> ArticleCardContent(
                content, null
            )
            is DiscoverContent.ArticleCardList -> ArticleCardListContent(
                content, null
            )
            is DiscoverContent.Notice -> NoticeContent(
                content, null
            )
            is DiscoverContent.FeaturedArticle -> FeaturedArticleContent(
                content, null
            )
            is DiscoverContent.ArticleLabel -> ArticleLabelContent(
                content, null
            )
            is DiscoverContent.Quiz -> PromoContent(
                content, null
            )
            is DiscoverContent.Trivia -> BannerContent(
                content, null
            )
            is DiscoverContent.Telvanor -> ContentSection(
                content, null
            )
        }
    }
}
