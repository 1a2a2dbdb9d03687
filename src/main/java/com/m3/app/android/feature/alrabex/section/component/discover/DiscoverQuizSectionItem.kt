/*
 * Renders a quiz entry of the discover section through the shared default item. The headline,
 * modified time and image come from the content, with the quiz service colour and a fixed quiz
 * label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverQuizContent

@Composable
internal fun DiscoverQuizSectionItem(
    content: DiscoverQuizContent,
    modifier: Modifier = Modifier,
) = with(content) {
    // Only the colour and the label differ from the news item; all other arguments pass through
    // unchanged.
    RenderDefaultSectionItem(
        headline = headline,
        color = colorResource(serviceColorRes(M3Service.QUIZ)),
        service = stringResource(R.string.discover_service_quiz),
        modifiedAt = modifiedAt,
        imageUri = imageUri,
        modifier = modifier,
    )
}
