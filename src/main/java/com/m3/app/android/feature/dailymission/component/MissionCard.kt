/*
 * Draws a daily mission card: a white rounded box with the mission title, a full-width action
 * button and, once the mission is achieved, a badge in the top-end corner. The achieved flag on
 * DailyMissionMission drives three things together: whether the badge is shown, whether the button
 * is enabled, and which label the button shows. Clicks are passed straight to onClickButton, and
 * Compose only delivers them while the button is enabled.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import dailymission.DailyMissionMission
import app.article.view.ActionText as AppText
import theme.ButtonTextColor
import theme.White
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography

@Composable
fun MissionCard(
    missionMission: DailyMissionMission,
    onClickButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the white fill is cut to the rounded shape; if the order
    // were swapped, the corners would stay square.
    Box(
        modifier = modifier
            .clip(LocalAppShapes.current.roundedCornerL)
            .background(color = White)
    ) {
        // The badge is placed first so the Column, declared later in the same Box, is drawn on top
        // of it.
        if (missionMission.isAchieved) {
            // matchParentSize sizes this layer to the card without adding to the card's measured
            // size, so the badge never makes the card bigger.
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    modifier = Modifier
                        .size(width = 98.dp, height = 69.dp),
                    painter = painterResource(R.drawable.mission_achieved_badge),
                    contentDescription = null
                )
            }
        }

        // The top padding is larger than the other sides, which pushes the title down from the top
        // edge where the badge sits.
        Column(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 40.dp,
                end = 24.dp,
                bottom = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(
                text = stringResource(R.string.mission_card_title, missionMission.service),
                style = LocalAppTypography.current.headingXS,
            )

            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                onClick = onClickButton,
                enabled = !missionMission.isAchieved,
                shape = LocalAppShapes.current.roundedCornerFull,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalAppColors.current.primary,
                    contentColor = ButtonTextColor,
                    disabledBackgroundColor = LocalAppColors.current.disabled,
                    disabledContentColor = LocalAppColors.current.textSecondary,
                ),
            ) {
                // The action label formats actionPoint.value into the string, so a value of 10
                // fills that number in; achieved missions show a fixed label instead.
                val text = if (missionMission.isAchieved) {
                    stringResource(R.string.mission_achieved)
                } else {
                    stringResource(R.string.mission_action, missionMission.actionPoint.value)
                }

                AppText(
                    text = text,
                    style = LocalAppTypography.current.captionLBold
                )
            }
        }
    }
}
