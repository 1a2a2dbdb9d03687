/*
 * Renders one row of a lazy list of browsing-history entries: a clickable column holding the
 * title, an optional subtitle and a service label, followed by a thin divider. An instance keeps
 * the whole list, a modifier and a click callback, and the list calls invoke with an index to pick
 * the entry to draw. A tap hands the entry to the callback through HistoryClickAction. Subtitle
 * and label come from two when expressions over the entry's service, each with one branch per
 * subtype and no else branch.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * The list and modifier are fixed at construction and shared by every row, so showing a different
 * list takes a new instance.
 */
class BrowsingHistoryItem(
    private val items: List<BrowsingHistory>,
    private val modifier: Modifier,
    private val onClickHistory: (BrowsingHistory) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing a List throws IndexOutOfBoundsException outside 0 until items.size, so the
        // caller must pass an index counted over this same list.
        val browsingHistory = items[index]
        // Modifier order matters here: clickable comes before background and padding, so the touch
        // area covers the whole padded row, and fillMaxWidth comes before padding, so the 16 dp
        // and 8 dp insets sit inside the full row width.
        Column(
            modifier = modifier
                .clickable(onClick = HistoryClickAction(onClickHistory, browsingHistory))
                .background(LocalAppColors.current.surface)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Titles longer than two lines are cut off at the second line.
            Text(
                text = browsingHistory.title,
                color = LocalAppColors.current.textPrimary,
                maxLines = 2,
                style = LocalAppTypography.current.body
            )
            Spacer(Modifier.height(4.dp))
            // Read once and smart-cast in both when expressions below. Both ElvaRex subtypes get
            // no subtitle and the same label resource, so writer entries and detail entries differ
            // only in their title.
            val service = browsingHistory.service
            // Null means no subtitle line. ObrivioDetail joins company and MSL with a space, or
            // shows only the company when the MSL is null, for example "A" and "B" give "A B".
            val subtitle = when (service) {
                is BrowsingHistoryService.ChikenDetail,
                is BrowsingHistoryService.ClinicDetail,
                is BrowsingHistoryService.BraviRoDetail,
                is BrowsingHistoryService.CommunityCommentList,
                is BrowsingHistoryService.ConferenceCommentList,
                is BrowsingHistoryService.EnqueteDetail,
                is BrowsingHistoryService.LifestyleDetail -> null

                is BrowsingHistoryService.ValreVexDetail -> service.authorName
                is BrowsingHistoryService.ObrivioDetail ->
                    service.mslName?.let { "${service.companyName} $it" } ?: service.companyName

                is BrowsingHistoryService.ElraVelDetail,
                is BrowsingHistoryService.ElvaRexDetail,
                is BrowsingHistoryService.ElvaRexWriterDetail -> null

                is BrowsingHistoryService.DorranexMessageDetail -> "${service.companyName} ${service.mrName}"
                is BrowsingHistoryService.NewsDetail -> null
                is BrowsingHistoryService.OnePointDetailDetail -> service.clientName

                is BrowsingHistoryService.MitaRoDetail,
                is BrowsingHistoryService.PharmacistCommunityDetail,
                is BrowsingHistoryService.CyteVanDetail,
                is BrowsingHistoryService.SelectDetail -> null

                is BrowsingHistoryService.TelvanorDetail -> "${service.providerName} ${service.speakerName}"
            }
            // A null subtitle drops the line entirely instead of drawing an empty Text, so rows
            // without one are shorter; the label below has no such check. Dorranex and Telvanor
            // entries join two fields with a space, for example company "A" and MR "B" give "A B".
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textSecondary,
                    style = LocalAppTypography.current.caption
                )
            }
            // Service label shown under the title
            val label = when (service) {
                is BrowsingHistoryService.ChikenDetail -> stringResource(R.string.browsing_history_service_chiken_detail)
                is BrowsingHistoryService.ClinicDetail -> stringResource(R.string.browsing_history_service_clinic_detail)
                is BrowsingHistoryService.BraviRoDetail -> stringResource(R.string.browsing_history_service_braviro_detail)
                is BrowsingHistoryService.CommunityCommentList -> stringResource(R.string.browsing_history_service_community_comment_list)
                is BrowsingHistoryService.ConferenceCommentList -> stringResource(R.string.browsing_history_service_conference_comment_list)
                is BrowsingHistoryService.EnqueteDetail -> stringResource(R.string.browsing_history_service_enquete_detail)
                is BrowsingHistoryService.LifestyleDetail -> stringResource(R.string.browsing_history_service_lifestyle_detail)
                is BrowsingHistoryService.ValreVexDetail -> stringResource(R.string.browsing_history_service_valrevex_detail)
                is BrowsingHistoryService.ObrivioDetail -> when (service.parameter.serviceType) {
                    // ObrivioServiceType.Unknown falls back to the same label as Msl.
                    ObrivioServiceType.Msl -> stringResource(R.string.browsing_history_service_obrivio_msl)
                    ObrivioServiceType.MyMsl -> stringResource(R.string.browsing_history_service_obrivio_my_msl)
                    ObrivioServiceType.OnePointMa -> stringResource(R.string.browsing_history_service_obrivio_one_point_ma)
                    is ObrivioServiceType.Unknown -> stringResource(R.string.browsing_history_service_obrivio_msl)
                }

                is BrowsingHistoryService.ElraVelDetail -> stringResource(R.string.browsing_history_service_elravel_detail)
                is BrowsingHistoryService.ElvaRexDetail -> stringResource(R.string.browsing_history_service_elvarex_detail)
                is BrowsingHistoryService.ElvaRexWriterDetail -> stringResource(R.string.browsing_history_service_elvarex_detail)
                is BrowsingHistoryService.DorranexMessageDetail -> service.serviceLabel ?: ""
                is BrowsingHistoryService.NewsDetail ->
                    if (service.parameter.articleCategoryId == NewsArticleCategoryId.IryoIshin) {
                        // Only the IryoIshin category gets this label; any other category id falls
                        // to the generic news label in the else branch.
                        stringResource(R.string.browsing_history_service_news_iryoishin_detail)
                    } else {
                        stringResource(R.string.browsing_history_service_news_detail)
                    }

                is BrowsingHistoryService.OnePointDetailDetail -> stringResource(R.string.browsing_history_service_one_point_detail_detail)
                is BrowsingHistoryService.MitaRoDetail -> stringResource(R.string.browsing_history_service_mitaro_detail)
                is BrowsingHistoryService.PharmacistCommunityDetail -> stringResource(R.string.browsing_history_service_pharmacist_community_detail)
                is BrowsingHistoryService.CyteVanDetail -> stringResource(R.string.browsing_history_service_cytevan_detail)
                is BrowsingHistoryService.SelectDetail -> stringResource(R.string.browsing_history_service_select_detail)
                is BrowsingHistoryService.TelvanorDetail -> stringResource(R.string.browsing_history_service_telvanor_detail)
            }
            // Always drawn, even when DorranexMessageDetail has no serviceLabel and the label is an
            // empty string.
            Text(
                text = label,
                color = LocalAppColors.current.textSecondary,
                style = LocalAppTypography.current.caption
            )
        }
        // Drawn outside the Column, so it takes neither the click handler nor the padding, and it
        // follows every row including the last.
        Divider(thickness = 0.5.dp)
    }
}
