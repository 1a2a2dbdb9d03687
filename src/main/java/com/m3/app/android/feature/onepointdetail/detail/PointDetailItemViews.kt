/*
 * Builds the Compose layout for one point-detail item as a single white column. renderDetailItem
 * stacks its sections top to bottom: an optional enquete banner with a divider and spacer, a
 * read-status block, a thumbnail beside the client name, a date and point row over a background
 * drawable, and finally the title. It hands the point labels to PointValueRow, which decides from
 * each value whether to show that label and the separator. The only state kept across
 * recompositions is the remembered banner callbacks and the decoded background bitmap.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.feature.one_point_detail.detail.ReadStatus
import theme.LocalAppColors
import app.article.view.ActionPointLabel
import app.article.view.loadImageFromUrl
import androidx.core.graphics.drawable.toBitmap
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.common.compose.modifier.onAppear
import app.ui.ColoredDivider

/**
 * The caller's modifier is applied only to the outer column. Every inner section starts from a
 * fresh Modifier, so padding or size passed in never reaches the children.
 */
@Composable
fun renderDetailItem(
    item: OnePointDetailDetailItem,
    enqueteBanner: OnePointDetailEnqueteBanner?,
    readStatus: OnePointDetailReadStatus?,
    onAppearEnqueteBanner:(OnePointDetailEnqueteBanner) -> Unit,
    onClickEnqueteBanner: (OnePointDetailEnqueteBanner) -> Unit,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current
    Column(
            modifier = modifier
            .background(Color.White)
            ,verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        if (enqueteBanner != null) {
            // Keying remember on both the callback and the banner keeps the lambda's identity
            // stable between recompositions. It is rebuilt only when either input changes, so
            // EnqueteBanner is not handed a new lambda on every pass.
            val onClickBanner = remember (onClickEnqueteBanner, enqueteBanner) {
                { onClickEnqueteBanner(enqueteBanner) }
            }
            // Same keyed pattern as the click lambda, so the modifier built from onAppear keeps
            // the same callback until the banner or handler changes.
            val onAppearBanner = remember(onAppearEnqueteBanner, enqueteBanner) {
                { onAppearEnqueteBanner(enqueteBanner) }
            }
            EnqueteBanner(
                banner = enqueteBanner,
                onClick = onClickBanner,
                modifier = Modifier.onAppear(onAppear = onAppearBanner),
            )

            ColoredDivider()

            // The banner, divider and this 12dp strip in the theme background colour are emitted
            // together or not at all, so items without a banner start directly with the content.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(LocalAppColors.current.background))
        }



        // Copying to a local val lets the null check smart-cast readStatus. ReadStatus is skipped
        // when the status is null or when readCount is zero or negative.
        val readRate = readStatus
        if(readRate != null && readRate.readCount > 0){
            ReadStatus(readRate)
        }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Column(
                        modifier = Modifier.padding(start = 30.dp).width(56.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The thumbnail URL is passed as its string form and drawn at 56×56 inside
                        // a 56dp-wide column inset 30dp from the start edge.
                        loadImageFromUrl(
                            item.thumbnailUrl.toString(),
                            modifier = Modifier.size(56.dp, 56.dp)

                        )
                    }
                    Text(
                        text = item.clientName,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.em
                    )
                }

            // The box height is fixed at 52dp. The inner row is padded 22dp from the top, which
            // leaves about 30dp for the date and points over the background image.
            Box(modifier = Modifier.height(52.dp).fillMaxWidth()) {
                // Background image drawn behind the date and point row
                val backgroundImage = remember {
                    // remember with no keys decodes the drawable once while this composable stays
                    // in the composition. If the lookup yields null, the image is skipped and the
                    // row draws on the white column.
                    context.getDrawable(R.drawable.bg_onepoint_detail_point)?.toBitmap()?.asImageBitmap()
                }
                if (backgroundImage != null) {
                    Image(
                        bitmap = backgroundImage,
                        contentDescription = null,
                        modifier = Modifier.fillMaxHeight().fillMaxWidth()
                    )
                }
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 22.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = DateTimeUtils.format(item.startTime, DateTimeUtils.Format.yyyyMMdde),
                        color = ThemeColors.TextSecondary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.em
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The item's openPoint is shown as the current value and its contentsPoint as
                    // the threshold.
                    PointValueRow(currentPoint = item.openPoint, thresholdPoint = item.contentsPoint
                        )
                }
            }
            Column(
                modifier = Modifier.padding(start = 8.dp, top = 18.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em
                )
            }
    }
}

/**
 * Shows zero, one or two labels, each only when its value is positive. For example, current 5 with
 * threshold 0 shows only the now label, current 0 with threshold 10 shows only the next label, and
 * both 0 leaves the row empty.
 */
@Composable
fun PointValueRow(
    currentPoint: Point.ActionPoint,
    thresholdPoint: Point.ActionPoint,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (currentPoint.value > 0) {
            ActionPointLabel(title = stringResource(R.string.list_adapter_header_now), point = currentPoint)
        }
        // This condition joins the two label conditions, so the separator appears only between two
        // visible labels and never next to a lone one.
        if (currentPoint.value > 0
            && thresholdPoint.value > 0
        ) {
            Text(
                    text = stringResource(R.string.list_adapter_header_separator),
                    color = colorResource(R.color.txt_disable),
                    fontSize = 13.sp,
                    lineHeight = 1.em,
                    style = TextStyle(fontWeight = FontWeight.Bold),
            )
        }
        if (thresholdPoint.value > 0) {

            ActionPointLabel(title = stringResource(R.string.header_next_point_date), point = thresholdPoint)
        }
    }
}
