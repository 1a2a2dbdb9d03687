/*
 * Shows a DiscoverElraVelContent item in the shared large-image card. The title, publish time and
 * optional thumbnail come from the item, and the colour and label are fixed to the MEDICAL_AI
 * service resources.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverElraVelContent

@Composable
fun DiscoverMedicalAiContent(
    content: DiscoverElraVelContent,
    modifier: Modifier = Modifier
) {
    // The item type is DiscoverElraVelContent while the colour and label come from MEDICAL_AI, so
    // the two must be changed together.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(M3Service.MEDICAL_AI.themeColor),
        serviceLabel = stringResource(R.string.medical_ai),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
