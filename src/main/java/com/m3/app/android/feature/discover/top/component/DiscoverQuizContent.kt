/*
 * Renders a quiz item as a discover card, handing its title, published time and thumbnail to
 * defaultContent with the quiz service's color and label.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverQuizContent

@Composable
fun DiscoverQuizContent(
    content: DiscoverQuizContent,
    modifier: Modifier = Modifier
) {
    // Only the color and label differ from the news card; every other argument maps one to one
    // from the content.
    defaultContent(
        title = content.title,
        serviceColor = colorResource(ThemeHelper.colorOf(M3Service.QUIZ)),
        serviceLabel = stringResource(R.string.common_service_name_quiz),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
