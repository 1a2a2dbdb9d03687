/*
 * Compose UI for one block of a pharmacist top screen, built from a PharmacistTopMitaRoItem, plus
 * the function that picks which top-screen sections to build for a certification type.
 * renderTopContent is the entry point for the block. It lays out a title, every latest article, an
 * optional customize area, then at most two quiz cards and at most three ranked rows, and each row
 * or card comes from a smaller item composable. Every item gets two callbacks bound to its own
 * article: one fires through appear when the item shows and one fires on click, so the caller
 * decides what tracking or navigation happens. createSections works separately: it pulls section
 * factories from a Hilt entry point and returns the sections of the provider it remembers.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.article.view.AutoSizeText
import app.article.view.FontSizeRange
import app.appear.appear
import app.ui.components2.SectionTitle
import app.ui.section.CustomizeAreaItem
import com.m3.app.android.R
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoArticle
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import theme.AppTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.domain.MedCertificationType
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.topcommon.section.TopSection
import dagger.hilt.android.EntryPointAccessors
import errorcallback.ErrorCallbackHolder
import logging.AppLog

/**
 * Shows a bold accent header and a row of at most two equal-width quiz cards; any items past the
 * second are ignored.
 */
@Composable
internal fun renderQuizList(
    quizArticles: List<PharmacistTopMitaRoArticle>,
    onAppearItem: (PharmacistTopMitaRoArticle) -> Unit,
    onClickItem: (PharmacistTopMitaRoArticle) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val quizTitle = stringResource(R.string.quiz_list)
        Text(quizTitle, color = AppTheme.colors.accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // take(2) caps the row, and each card gets weight(1f), so the cards that are present
            // share the row width equally.
            quizArticles.take(2).forEach { article ->
                renderArticleItem(
                    article = article,
                    onAppear = { onAppearItem(article) },
                    onClick = { onClickItem(article) },
                    modifier = Modifier.weight(1f),
                )
            }
            // Fill the empty slots so each shown item keeps its share of the width
            if (quizArticles.size < 2) {
                // Example: one article gives 2 - 1 = 1 Spacer, so the card takes half the row
                // instead of all of it; an empty list gives two spacers and only the header is
                // visible.
                val placeholderCount = 2 - quizArticles.size
                repeat(placeholderCount) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun renderArticleItem(article: PharmacistTopMitaRoArticle, onAppear: () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so the weight set by renderQuizList is kept; clicks and
    // appearance both report through the lambdas bound to this article.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        NetworkImage(
            url = article.thumbnailUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clip(RoundedCornerShape(2.dp))
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                ),
        )
        // minLines equal to maxLines reserves three lines even for a short title, so two cards
        // side by side keep the same height.
        Text(
            text = article.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            minLines = 3,
        )
    }
}

@Composable
fun renderRankBadge(rank: Int, modifier: Modifier = Modifier) {
    // Rank 1 and rank 2 each have their own colour; rank 3 and any other value, including zero or
    // negative, share the else colour.
    val backgroundColor = when (rank) {
        1 -> Color(0xFFE0A100)
        2 -> Color(0xFF9EA2AA)
        else -> Color(0xFFDB6210)
    }
    // A fixed 20dp circle with the number centred; AutoSizeText is given a FontSizeRange built
    // from 14.sp.
    Box(
        modifier = modifier
            .size(20.dp)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        AutoSizeText(
            text = rank.toString(),
            fontSizeRange = FontSizeRange(14.sp),
            color = Color.White,
        )
    }
}

@Composable
internal fun renderRankingList(
    rankingArticles: List<PharmacistTopMitaRoArticle>,
    onAppearItem: (PharmacistTopMitaRoArticle) -> Unit,
    onClickItem: (PharmacistTopMitaRoArticle) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A header plus up to three ranked rows; with an empty list only the header shows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val rankingTitle = stringResource(R.string.ranking_list)
        // The header has no bottom padding because each ranked row below adds its own 12dp padding
        // on every side.
        Text(
            text = rankingTitle,
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
            color = AppTheme.colors.accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // The rank passed on is position plus one, so ranks run 1 to 3 in list order, and the
        // incoming order alone decides who ranks first.
        val top3Articles = rankingArticles.take(3)
        Column {
            top3Articles.forEachIndexed { index, article ->
                renderRankingItem(
                    article = article,
                    rank = index + 1,
                    onAppear = { onAppearItem(article) },
                    onClick = { onClickItem(article) },
                )
                // Dividers go only between rows: three rows get two dividers, and one row gets
                // none.
                if (index < top3Articles.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}

@Composable
fun renderRankingItem(
    article: PharmacistTopMitaRoArticle,
    rank: Int,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No vertical alignment is set, so the badge, title and thumbnail all align to the top of the
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        renderRankBadge(rank = rank)
        // weight(1f) gives the title whatever is left after the 20dp badge, the 60dp thumbnail and
        // two 8dp gaps; longer titles are cut to two lines with an ellipsis.
        Text(
            text = article.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        NetworkImage(
            url = article.thumbnailUrl,
            modifier = Modifier
                .size(60.dp)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                ),
        )
    }
}

/**
 * Takes the data and all callbacks from the caller and keeps no state; each per-article callback
 * is wrapped in a lambda that passes along the article it belongs to.
 */
@Composable
internal fun renderTopContent(
    item: PharmacistTopMitaRoItem,
    onClickServiceTitle: () -> Unit,
    onAppearLatestItem: (PharmacistTopMitaRoArticle) -> Unit,
    onAppearQuizItem: (PharmacistTopMitaRoArticle) -> Unit,
    onAppearRankingItem: (PharmacistTopMitaRoArticle) -> Unit,
    onClickLatestItem: (PharmacistTopMitaRoArticle) -> Unit,
    onClickQuizItem: (PharmacistTopMitaRoArticle) -> Unit,
    onClickRankingItem: (PharmacistTopMitaRoArticle) -> Unit,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    // AppTheme wraps the whole block so that the AppTheme.colors read by the nested items resolve
    // inside it.
    AppTheme {
        // Section: title, latest articles, customize area, quiz and ranking lists
        Column {
            SectionTitle(title = stringResource(id = R.string.pharmacist_top_mitaro_title), onClick = onClickServiceTitle)
            // Unlike the quiz and ranking lists, latest articles are not capped; every element
            // gets its own row.
            item.latestArticles.forEach { article ->
                renderLatestItem(
                    article = article,
                    onAppear = { onAppearLatestItem(article) },
                    onClick = { onClickLatestItem(article) },
                )
            }
            // When customizeArea is null, nothing is drawn between the latest and quiz items;
            // otherwise the lambdas capture the smart-cast non-null value.
            if (customizeArea != null) {
                CustomizeAreaItem(
                    customizeArea = customizeArea,
                    onAppearItem = { onAppearCustomizeArea(customizeArea) },
                    onClickItem = { onClickCustomizeArea(customizeArea) },
                )
            }
            // These arguments are positional, so they must follow the parameter order of
            // renderQuizList and renderRankingList: items, then the appear callback, then the
            // click callback.
            renderQuizList(item.quizArticles, onAppearQuizItem, onClickQuizItem)
            renderRankingList(item.rankingArticles, onAppearRankingItem, onClickRankingItem)
        }
    }
}

@Composable
fun renderLatestItem(
    article: PharmacistTopMitaRoArticle,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // The same layout as a ranking row without the badge, but centred vertically, so a one-line
    // title sits level with the middle of the 60dp thumbnail.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = article.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        NetworkImage(
            url = article.thumbnailUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(2.dp))
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                ),
        )
    }
}

/**
 * Returns the sections for the current certification type; only the provider is remembered, and
 * getSections is called again on every recomposition.
 */
@Composable
fun createSections(
    medCertificationType: MedCertificationType,
    hasAdditionalMenuAvailablePlans: Boolean,
    hasArticleBookmarks: Boolean,
): List<TopSection> {
    val context = LocalContext.current
    // The provider is rebuilt only when the context or one of the three inputs changes; the two
    // Boolean flags reach only customizeAreaSection, but a change to either still rebuilds every
    // section.
    val sectionProvider = remember(
        context,
        medCertificationType,
        hasAdditionalMenuAvailablePlans,
        hasArticleBookmarks,
    ) {
        // fromApplication reads PharmacistTopSectionEntryPoint from the application-level Hilt
        // component, so every factory below comes from dependency injection rather than being
        // built here.
        val entryPoint = EntryPointAccessors.fromApplication(
            context = context,
            entryPoint = PharmacistTopSectionEntryPoint::class.java,
        )
        // eopSource is read once, so the same instance is handed to every section factory in the
        // chosen branch.
        val eopSource = entryPoint.eopSource
        when (medCertificationType) {
            // Pharmacists get the full set, which includes FenvoZo, local medical cooperation,
            // M3Tv and Obrivio.
            MedCertificationType.Pharmacist -> with(entryPoint) {
                // Nineteen sections are passed positionally, so their order must match the
                // parameter list of fullSectionsFactory.createSections; two of them also take
                // TrackingKey.PharmacistTop.
                fullSectionsFactory.createSections(
                    chikenSection.create(eopSource),
                    braviRoSection.create(eopSource),
                    customizeAreaSection.create(
                        eopSource,
                        hasAdditionalMenuAvailablePlans,
                        hasArticleBookmarks,
                    ),
                    fenvoZoTopSectionFactory.create(eopSource),
                    enqueteSection.create(eopSource),
                    lifestyleSection.create(eopSource),
                    valreVexSection.create(eopSource),
                    m2PlusSection.create(eopSource),
                    m3TvSection.create(eopSource),
                    obrivioSection.create(eopSource, TrackingKey.PharmacistTop),
                    elraVelSection.create(eopSource),
                    elvaRexSection.create(eopSource),
                    dorranexSection.create(eopSource),
                    mtBannerSection.create(eopSource),
                    newsSection.create(eopSource),
                    onePointDetailSection.create(eopSource),
                    cyteVanSection.create(eopSource),
                    selectSection.create(eopSource),
                    telvanorSection.create(eopSource, TrackingKey.PharmacistTop),
                )
            }

            // Students get the reduced holder. Telvanor still uses the pharmacist tracking key.
            MedCertificationType.PharmacyStudent -> with(entryPoint) {
                // Fifteen sections: the pharmacist list without fenvoZoTopSectionFactory,
                // valreVexSection, m3TvSection and obrivioSection, passed in the order
                // sectionHolderFactory.createSections expects.
                sectionHolderFactory.createSections(
                    chikenSection.create(eopSource),
                    braviRoSection.create(eopSource),
                    customizeAreaSection.create(
                        eopSource,
                        hasAdditionalMenuAvailablePlans,
                        hasArticleBookmarks,
                    ),
                    enqueteSection.create(eopSource),
                    lifestyleSection.create(eopSource),
                    m2PlusSection.create(eopSource),
                    elraVelSection.create(eopSource),
                    elvaRexSection.create(eopSource),
                    dorranexSection.create(eopSource),
                    mtBannerSection.create(eopSource),
                    newsSection.create(eopSource),
                    onePointDetailSection.create(eopSource),
                    cyteVanSection.create(eopSource),
                    selectSection.create(eopSource),
                    telvanorSection.create(eopSource, TrackingKey.PharmacistTop),
                )
            }

            // The when is an expression whose value is remembered, so it must cover every type;
            // these cases log and fall back to an EmptySectionProvider instead of throwing.
            MedCertificationType.Doctor,
            is MedCertificationType.Other,
            -> {
                val errorMessage = "[PharmacistTopSectionHolder] " +
                    "Invalid medCertificationType: $medCertificationType"
                // The safe call skips this step when no onRecordLog callback is set; AppLog.d
                // still receives the message either way.
                ErrorCallbackHolder.onRecordLog?.invoke(errorMessage)
                AppLog.d(errorMessage)

                // This branch yields an EmptySectionProvider in place of either factory's result,
                // and its getSections supplies the return value.
                EmptySectionProvider()
            }
        }
    }

    return sectionProvider.getSections()
}
