/*
 * Shows a DiscoverLoungeContent item by passing its title, publish time and optional thumbnail to
 * defaultContent. It adds the LOUNGE theme colour, the lounge label and the caller's modifier.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverLoungeContent

@Composable
fun DiscoverLoungeContent(
    content: DiscoverLoungeContent,
    modifier: Modifier = Modifier
) {
    // The thumbnail is passed on as it is, so a null value reaches defaultContent unchanged.
    defaultContent(
        title = content.title,
        serviceColor = colorResource(M3Service.LOUNGE.themeColor),
        serviceLabel = stringResource(R.string.lounge),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
