/*
 * Renders a clickable banner made of a wide network image and, when service text is present, one
 * row under it with a small label badge and that text. InHouseBanner turns the domain banner into
 * plain strings, takes the label from a string resource and optionally adds an appearance callback
 * to the modifier. It then hands all of it to InHouseBannerContent, which lays it out.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors

/**
 * 社内広告案配信機能の表示
 */
@Composable
fun InHouseBanner(
    inHouseBanner: InHouseBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onAppear: (() -> Unit)? = null,
) {
    // The label always comes from the string resource here, so this entry point never passes a
    // null bannerType.
    InHouseBannerContent(
        imageUrl = inHouseBanner.onePointImageUrl.toString(),
        serviceInfo = inHouseBanner.serviceInfo,
        bannerType = stringResource(id = R.string.text_lp_bannner_advertisement),
        onClick = onClick,
        modifier = modifier.then(
            other = if (onAppear != null) {
                Modifier.onAppear(onAppear = onAppear)
            } else {
                // The empty Modifier makes then() return the caller's modifier unchanged when no
                // onAppear callback is given.
                Modifier
            },
        )
    )
}

/**
 * A null bannerType drops the badge but keeps the 5 dp spacer before the service text.
 */
@Composable
internal fun InHouseBannerContent(
    imageUrl: String,
    serviceInfo: String,
    bannerType: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes after the caller's modifier, so padding set there lies outside the click
    // area.
    Column(
        modifier = modifier
            .clickable(
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The ratio fixes height from width: a 360 dp wide column gives an image about 67 dp tall.
        NetworkImage(
            url = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5.357142857f),
            contentScale = ContentScale.FillHeight,
        )
        // An empty serviceInfo hides the whole row, badge included, even when bannerType is set.
        if (serviceInfo.isNotEmpty()) {
            // The badge keeps its natural width; the service text has weight 1f, so it takes the
            // remaining width, stays on one line and is cut with an ellipsis, aligned to the end.
            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 3.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                bannerType?.let {
                    // lineHeight 1.em makes each line exactly as tall as the 12 sp font, keeping
                    // the badge compact.
                    Text(
                        modifier = Modifier
                            .background(
                                color = ThemeColors.Accent,
                                shape = RoundedCornerShape(5.dp),
                            )
                            .padding(horizontal = 3.dp, vertical = 1.dp),
                        text = it,
                        color = Color.White,
                        fontSize = 12.sp,
                        lineHeight = 1.em,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // バナー種別と案内文の空き
                Spacer(
                    modifier = Modifier.width(5.dp),
                )
                // 案内文
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = serviceInfo,
                    color = ThemeColors.Accent,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 1.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
