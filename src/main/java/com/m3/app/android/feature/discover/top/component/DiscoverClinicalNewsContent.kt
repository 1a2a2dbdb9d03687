/*
 * Shows a clinical news item by passing its title, publish time and thumbnail to
 * DiscoverLargeImageContent, unlike the community and conference items, which use defaultContent.
 * The label colour comes from the CLINICAL_DIGEST service theme and the label text from a string
 * resource.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverClinicalNewsContent

@Composable
internal fun clinicalNewsContent(
    content: DiscoverClinicalNewsContent,
    modifier: Modifier = Modifier,
) = DiscoverLargeImageContent(
    title = content.title,
    serviceColor = colorResource(id = ThemeHelper.themeOf(M3Service.CLINICAL_DIGEST)),
    serviceLabel = stringResource(R.string.discover_clinical_news_service_name),
    publishedDateTime = content.publishedDateTime,
    thumbnailUrl = content.thumbnailUrl,
    modifier = modifier,
)
