/*
 * Renders one section of a screen from caller-supplied data: a titled list of job positions, up to
 * three optional customize areas and a full-width search button. The section holds no state. Every
 * tap and every appearance is reported through the lambdas passed in, and each lambda captures the
 * item or area it belongs to so the caller knows which one fired. ValvaRoSection builds the layout
 * and calls the three item-level composables below for the rows and the button. ValvaRoSectionItem
 * and ValvaRoCustomizeArea chain the same modifier order, onAppear, then clickable, then padding,
 * so the padded box is the tap target.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.pharmacisttop.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

import jobposition.JobPosition

import androidx.compose.ui.res.stringResource

/**
 * Builds the whole section top to bottom: title, subtitle, item rows, the first two customize
 * areas side by side, the third area, then the search button. A null customize area is simply
 * skipped, with no placeholder drawn.
 */
@Composable
internal fun ValvaRoSection(
    jobPositions: List<JobPosition>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (jobPosition: JobPosition) -> Unit,
    onClickItem: (jobPosition: JobPosition) -> Unit,
    customizeArea1: CustomizeArea?,
    customizeArea2: CustomizeArea?,
    customizeArea3: CustomizeArea?,
    onAppearCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    onClickCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    onClickSearchButton: () -> Unit
) {
    // The theme is chosen by the service constant, so the nested components take their colors from
    // that theme rather than the default one.
    M3ComAppTheme(service = M3Service.PHARMACIST_CAREER) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(
                        id = R.string.pharmacist_top_career_section_title
                    ),
                    onClick = onClickServiceTitle
                )
                // With an empty job list this divider and the one after the item column end up
                // directly stacked, because nothing is drawn between them.
                Divider(thickness = 0.5.dp)

                // The subtitle appears only when there is at least one job position. An empty list
                // still shows the title, the customize areas and the button.
                if (jobPositions.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 8.dp
                        ),
                        text = stringResource(id = R.string.pharmacist_top_career_section_subtitle),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.5.em,
                        color = MaterialTheme.colors.getSecondaryColor()
                    )
                }

                Column {
                    // The items are emitted in list order, and each row's callbacks close over its
                    // own jobPosition instead of the index.
                    jobPositions.forEachIndexed { index, jobPosition ->
                        ValvaRoSectionItem(
                            jobPosition = jobPosition,
                            onAppear = { onAppearItem(jobPosition) },
                            onClick = { onClickItem(jobPosition) }
                        )
                        // Draws a divider only between rows, so n items get n−1 dividers. For
                        // example, with 3 items size.dec() is 2, so dividers follow index 0 and 1
                        // but not index 2; the full-width divider below closes the list instead.
                        if (index < jobPositions.size
                                .dec()
                        ) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }

                Divider(thickness = 0.5.dp)

                // カスタマイズエリア1・2
                Row {
                    // Both areas use weight(1f), so two present areas split the row evenly. If
                    // only one is present it takes the full width. If both are null the Row is
                    // empty.
                    customizeArea1?.let { ca1 ->
                        ValvaRoCustomizeArea(
                            customizeArea = ca1,
                            onAppear = { onAppearCustomizeArea(ca1) },
                            onClick = { onClickCustomizeArea(ca1) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    customizeArea2?.let { ca2 ->
                        ValvaRoCustomizeArea(
                            customizeArea = ca2,
                            onAppear = { onAppearCustomizeArea(ca2) },
                            onClick = { onClickCustomizeArea(ca2) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }

                // カスタマイズエリア3
                customizeArea3?.let { ca3 ->
                    CustomizeArea(
                        customizeArea = ca3,
                        onClick = { onClickCustomizeArea(ca3) },
                        modifier = Modifier.onAppear { onAppearCustomizeArea(ca3) },
                        showTopDivider = true
                    )
                }

                // This divider separates the customize areas from the button whether or not any
                // area was drawn.
                Divider(thickness = 0.5.dp)

                PharmacistTopCareerSearchPositionButton(
                    onClick = onClickSearchButton,
                    modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp)
                )
            }
        }
    }
}

/**
 * Shows a customize area as a bold title above a thumbnail and a one-line description. The
 * caller's modifier is applied first, so a weight set by the parent Row takes effect before the
 * appear and click handlers and the inner padding are added.
 */
@Composable
internal fun ValvaRoCustomizeArea(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .onAppear(onAppear)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The title is capped at three lines and ends with an ellipsis past that.
        Text(
            text = customizeArea.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A fixed 60dp square. Crop fills it without distortion by cutting off overflow from
            // images with another aspect ratio.
            NetworkImage(
                uri = customizeArea.imageUrl,
                modifier = Modifier.size(60.dp),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the description whatever width is left after the image and the 4dp
            // gap. It is cut to one line.
            Text(
                modifier = Modifier.weight(1f),
                text = customizeArea.description,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = MaterialTheme.colors.getSecondaryColor()
            )
        }
    }
}

/**
 * Shows one job position as a bold title of at most two lines, with a row of tags and a caption
 * under it. Unlike the customize area it takes no modifier, so its size is set by the column it
 * sits in.
 */
@Composable
internal fun ValvaRoSectionItem(
    jobPosition: JobPosition,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .onAppear(onAppear)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = jobPosition.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // CenterVertically lines up the caption with the tag chips, which are taller because of
        // their vertical padding.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The chips sit in their own Row, which has no weight, so the outer Row measures them
            // first at their natural width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The badge chip is drawn only when hasBadge is true, and it comes before the two
                // tags.
                if (jobPosition.hasBadge) {
                    Text(
                        modifier = Modifier
                            .background(
                                color = Color(0xFFFDE9E8),
                                shape = RoundedCornerShape(2.dp)
                            )
                            .padding(
                                horizontal = 6.dp,
                                vertical = 4.dp
                            ),
                        text = stringResource(id = R.string.pharmacist_top_career_section_tag_pr),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.5.em,
                        color = Color(0xFFB51B1B)
                    )
                }
                // This tag and the next are drawn whenever the item is drawn, with the same
                // padding and corner radius as the badge but their own colors.
                Text(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFEBF9ED),
                            shape = RoundedCornerShape(2.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    text = jobPosition.firstTag,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.5.em,
                    color = Color(0xFF166004)
                )
                Text(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFEEEFF2),
                            shape = RoundedCornerShape(2.dp)
                        )
                        .padding(
                            horizontal = 6.dp,
                            vertical = 4.dp
                        ),
                    text = jobPosition.secondTag,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.5.em,
                    color = Color(0xFF6F737A)
                )
            }
            // As the only weighted child, the caption gets the width left after the chips. Long
            // tags can shrink it to very little, and it then ellipsizes on one line.
            Text(
                modifier = Modifier.weight(1f),
                text = jobPosition.caption,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = MaterialTheme.colors.getSecondaryColor()
            )
        }
    }
}

/**
 * Draws a full-width button with the career button text. The caller's modifier comes before
 * fillMaxWidth, so padding passed in narrows the button inside the section.
 */
@Composable
internal fun PharmacistTopCareerSearchPositionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // heightIn sets only a 44dp minimum, so the button can grow taller when a larger font scale
    // makes the text need more room.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF000066),
            contentColor = Color.White
        )
    ) {
        // The line height is a fixed 18sp here rather than a multiple in em as in the other texts,
        // so it stays the same at this 16sp size.
        Text(
            text = stringResource(id = R.string.pharmacist_career_button_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp
        )
    }
}
