/*
 * Renders one conference discover entry by reusing the shared row layout. The content supplies
 * title, publish time and optional thumbnail, and the badge is pinned to the conference service
 * colour and label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverConferenceContent

@Composable
fun DiscoverConferenceSectionItem(
    content: DiscoverConferenceContent,
    modifier: Modifier = Modifier
) {
    // The label string resource and the colour resource are both resolved at composition time from
    // the current resources.
    DiscoverDefaultSectionItem(
        title = content.title,
        serviceColor = colorResource(serviceColorRes(M3Service.CONFERENCE)),
        serviceLabel = stringResource(R.string.service_conference),
        publishedDateTime = content.publishedAt,
        thumbnailUrl = content.imageUrl,
        modifier = modifier
    )
}
