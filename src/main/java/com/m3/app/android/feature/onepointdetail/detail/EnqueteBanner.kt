package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.article.view.loadImage
import app.theme2.AppColors2
import app.theme2.AppTheme
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner

/**
 * The questionnaire banner of a detail: its image (90 by 62 dp) at the start and, beside it, the
 * message over the questionnaire's title, each cut to one line, in light colours on the banner's
 * dark blue. The whole banner is one tap target.
 */
@Composable
fun EnqueteBanner(
    banner: OnePointDetailEnqueteBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(color = AppColors2.Blue5, shape = RectangleShape),
    ) {
        val (imageRef, textRef) = createRefs()
        // The image has a fixed size, so the text column's constraint can rely on a stable
        // neighbour.
        loadImage(
            url = banner.imageUrl,
            modifier = Modifier
                .size(90.dp, 62.dp)
                .constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
        )
        Column(
            modifier = Modifier.constrainAs(textRef) {
                start.linkTo(imageRef.end, margin = 8.dp)
                end.linkTo(parent.end, margin = 8.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Message and title are each held to one line and cut with an ellipsis, so long text
            // never grows the banner's height.
            Text(
                text = banner.message,
                color = AppTheme.LocalColors.current.textInverse,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.LocalTypography.current.body,
            )
            Text(
                text = banner.enqueteTitle,
                color = AppColors2.Blue3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.LocalTypography.current.caption,
            )
        }
    }
}
