package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverMyDorranexContent as DiscoverMyDorranexContentData

/**
 * Same as the Dorranex row but labelled as My Dorranex; it keeps the Dorranex service color so both kinds
 * look alike apart from the label.
 */
@Composable
fun DiscoverMyMrkunContent(content: DiscoverMyDorranexContentData, modifier: Modifier = Modifier) {
    val serviceColor = colorResource(M3Service.DORRANEX.themeColor)
    val serviceLabel = stringResource(R.string.common_label_my_dorranex)

    DiscoverMessageContent(
        title = content.title,
        serviceColor = serviceColor,
        serviceLabel = serviceLabel,
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        hasRead = content.hasRead,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
