/*
 * Draws a tappable banner for the pharmacist career search results: an image with a fixed aspect
 * ratio, with two bold, centred lines of text and a button stacked on top of it. The caller's one
 * onClick handler is passed both to the outer Box and to the button, so tapping the background or
 * the button runs the same action. Each line of text joins two string resources, with only the
 * first part coloured.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.pharmacist_career.R
import com.m3.app.android.feature.pharmacist_career.common.ValvaRoIconTextButton

@Composable
fun SearchResultBanner(
    onClick: () -> Unit,
) {
    // The Image is the Box's first child, so the Column is drawn over it, centred by
    // contentAlignment.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.pharmacist_career_job_search_result_banner_image),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(ratio = 1.6741072f),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the text appended inside withStyle takes the 0xFF800000 colour. The text
            // appended after the block uses the Text's default colour.
            val title = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF800000),
                    ),
                ) {
                    append(text = stringResource(R.string.pharmacist_career_search_result_banner_title_sel_example))
                }
                append(text = stringResource(R.string.pharmacist_career_search_result_banner_title_have_been))
            }
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
            )
            // This follows the same pattern as the title: the first resource is coloured and the
            // second is plain.
            val content = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF800000),
                    ),
                ) {
                    append(text = stringResource(R.string.pharmacist_career_search_result_banner_content_job_openings_count))
                }
                append(text = stringResource(R.string.pharmacist_career_search_result_banner_content_jobs_area))
            }
            Text(
                text = content,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
            )
            // This leaves a 16dp gap between the second line of text and the button.
            Spacer(
                modifier = Modifier
                    .height(height = 16.dp),
            )
            // The button is inset 50dp on each side of the full width. It has no icon and runs the
            // same onClick as the banner.
            ValvaRoIconTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp),
                text = stringResource(R.string.pharmacist_career_search_result_banner_button_road_map),
                iconPainter = null,
                onClick = onClick,
            )
        }
    }
}
