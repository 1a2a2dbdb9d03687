/*
 * Compose pieces for the pharmacist top page: a customize-area row, a job-position row with
 * coloured label chips, a full-width search button, and a section wrapper that puts the job
 * content inside a themed card. Each row attaches the caller's appear and click callbacks to its
 * outer column, so visibility tracking and tap handling stay with the caller, and the row only
 * lays out text and images. JobPositionSection forwards its arguments to ValvaRoSectionContent,
 * with the salary customize area going in as the search button's area.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.components2.ContentCard
import theme.LocalAppColors
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import theme.AppTheme
import app.appear.appear

@Composable
fun CustomizeAreaItem(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier comes first, and padding is applied after appear and clickable, so the
    // padded margin counts as part of the tap target.
    Column(
        modifier = modifier.appear(onAppear).clickable { onClick() }.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The headline is capped at three lines, and any longer text ends in an ellipsis.
        Text(
            text = customizeArea.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The image always takes a 60dp square, and Crop fills that square by trimming
            // whatever overflows it.
            NetworkImage(
                url = customizeArea.onePointImageUrl,
                modifier = Modifier.size(60.dp),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives this text whatever width is left after the 60dp image and the 4dp
            // gap, and the text is cut to one ellipsized line.
            Text(
                text = customizeArea.serviceInfo,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Takes no modifier of its own, and every callback and customize area passes through unchanged to
 * ValvaRoSectionContent.
 */
@Composable
fun JobPositionSection(
    jobPositions: List<PharmacistTopValvaRoJobPosition>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (PharmacistTopValvaRoJobPosition) -> Unit,
    onClickItem: (PharmacistTopValvaRoJobPosition) -> Unit,
    customizeAreaJob: CustomizeArea?,
    customizeAreaTraining: CustomizeArea?,
    customizeAreaSalary: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickSearchButton: () -> Unit
) {
    AppTheme {
        ContentCard {
            ValvaRoSectionContent(
                onClickServiceTitle = onClickServiceTitle,
                jobPositions = jobPositions,
                customizeAreaSearchButton = customizeAreaSalary,
                onClickSearchButton = onClickSearchButton,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
                customizeAreaJob = customizeAreaJob,
                customizeAreaTraining = customizeAreaTraining,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
            )
        }
    }
}

@Composable
fun JobPositionItem(
    jobPosition: PharmacistTopValvaRoJobPosition,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Unlike CustomizeAreaItem, this row accepts no external modifier, so its chain always starts
    // from a fresh Modifier with appear and clickable before padding.
    Column(
        modifier = Modifier
            .appear(onAppear)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Job titles get at most two lines, one fewer than customize-area headlines.
        Text(
            text = jobPosition.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label chips
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The red "new" chip appears only for new positions, while the industry and job
                // chips are always drawn, so the chip row holds either two or three chips.
                if (jobPosition.isNewPosition) {
                    Text(
                        text = stringResource(R.string.pharmacist_top_page_label_new),
                        modifier = Modifier
                            .background(color = Color(0xFFFDE9E8), RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        color = Color(0xFFB51B1B),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.em,
                    )
                }
                // Each chip paints its rounded 2dp background before adding padding, so the colour
                // fills the padded area around the label.
                Text(
                    text = jobPosition.industryText,
                    modifier = Modifier
                        .background(color = Color(0xFFEBF9ED), RoundedCornerShape(2.dp))
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = Color(0xFF166004),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.em,
                )
                Text(
                    text = jobPosition.jobPositionText,
                    modifier = Modifier
                        .background(color = Color(0xFFEEEFF2), RoundedCornerShape(2.dp))
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = Color(0xFF6F737A),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.em,
                )
            }
            // Only the salary text is weighted, so it gets the width left after the chips at their
            // natural size. Long chip labels therefore squeeze the salary, which then shrinks to
            // one ellipsized line.
            Text(
                text = jobPosition.salaryText,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun SearchButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The button spans the full width and is at least 44dp tall, growing taller only if its
    // content needs more. Its colours are read from LocalAppColors during composition.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.buttonBackground,
            contentColor = LocalAppColors.current.buttonContent
        )
    ) {
        // The label is the only content and comes from a string resource, so it follows the app's
        // locale.
        Text(stringResource(R.string.ph_6_tp_search))
    }
}
