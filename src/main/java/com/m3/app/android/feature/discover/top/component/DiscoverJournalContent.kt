/*
 * Passes a DiscoverJournalContent item's title, thumbnail and publish time to the shared
 * defaultContent card layout, labelled with the clinical digest service name.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverJournalContent

@Composable
fun DiscoverJournalContent(
    content: DiscoverJournalContent,
    modifier: Modifier = Modifier,
) {
    // The brand colour comes from the CLINICAL_DIGEST theme entry, matching the clinical digest
    // label text passed below.
    val serviceLabelColor = colorResource(id = ThemeHelper.forService(M3Service.CLINICAL_DIGEST))
    defaultContent(
        title = content.title,
        serviceColor = serviceLabelColor,
        serviceLabel = stringResource(id = R.string.discover_clinical_digest_service_name),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
