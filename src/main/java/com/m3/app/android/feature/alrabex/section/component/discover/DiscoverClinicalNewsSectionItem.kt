/*
 * Renders one clinical-news discover entry by passing its title, publish time and optional image
 * to DiscoverDefaultSectionItem. The badge colour and label are fixed to the clinical digest
 * service, whatever the content holds.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverClinicalNewsContent

@Composable
fun DiscoverClinicalNewsSectionItem(
    content: DiscoverClinicalNewsContent,
    modifier: Modifier = Modifier
) {
    // serviceColorRes supplies a colour resource id, which colorResource resolves to a Color
    // during composition.
    DiscoverDefaultSectionItem(
        title = content.title,
        serviceColor = colorResource(serviceColorRes(M3Service.CLINICAL_DIGEST)),
        serviceLabel = stringResource(R.string.service_clinical_digest),
        publishedDateTime = content.publishedAt,
        thumbnailUrl = content.imageUrl,
        modifier = modifier
    )
}
