/*
 * Renders a trivia entry through the shared default item. The headline, modified time and image
 * come from the content, and the item gets a fixed trivia label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverTriviaContent

@Composable
internal fun DiscoverTriviaSectionItem(
    content: DiscoverTriviaContent,
    modifier: Modifier = Modifier,
) = with(content) {
    // The colour is the module's own trivia resource and is not looked up through serviceColorRes
    // like the other items.
    RenderDefaultSectionItem(
        headline = headline,
        color = colorResource(R.color.trivia),
        service = stringResource(R.string.discover_service_trivia),
        modifiedAt = modifiedAt,
        imageUri = imageUri,
        modifier = modifier,
    )
}
