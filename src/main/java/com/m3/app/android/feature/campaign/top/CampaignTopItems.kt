/*
 * Draws one campaign entry as a clickable row, with a thumbnail on the left and a text column
 * holding the title, an optional reward line, the service name and optional deadline details.
 * ItemDetailRow builds the reward line by branching on the reward's concrete type. For point
 * rewards it branches again on whether the points are action points or M3 points. Each point kind
 * has its own label composable with its own icon, number order and colour. The two resolve
 * functions give the surrounding prefix, suffix and range separator the same colour as that label.
 * Colours, shapes and type styles all come from the theme's composition locals.
 */
package com.m3.app.android.feature.campaign.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.ImageLoader
import app.datetime.DateTimeFormats
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography
import campaign.reward.CampaignListItem
import campaign.reward.CampaignReward
import campaign.reward.CampaignRewardActionPointRange
import campaign.reward.CampaignRewardAmazonGiftCard
import campaign.reward.CampaignRewardM3Point
import campaign.reward.CampaignRewardM3PointRange
import campaign.reward.CampaignRewardNormal
import campaign.reward.CampaignRewardOther
import campaign.reward.CampaignRewardPoint
import campaign.reward.CampaignRewardPointRange
import campaign.reward.CampaignRewardRange
import campaign.reward.CampaignRewardActionPoint
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point

/**
 * The caller's modifier is applied before clickable and padding. Anything it sets therefore sits
 * outside the click area, and the 16dp by 12dp padding stays inside the tappable region.
 */
@Composable
internal fun CampaignItemCard(
    item: CampaignListItem,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The thumbnail is a fixed 88dp square clipped to the theme's extra-small rounded corner,
        // so rows keep the same image footprint whatever the source image size.
        ImageLoader.loadImage(
            url = item.thumbnailUrl,
            modifier = Modifier
                .size(88.dp)
                .clip(LocalShapes.current.roundedCornerXS),
        )

        // weight(1f) gives this column all the width left after the 88dp image, the 12dp gap and
        // the horizontal padding, so long titles wrap instead of pushing the row wider.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = item.title,
                color = LocalColors.current.titleText,
                style = LocalTypography.current.title,
            )
            // A null reward emits nothing, so the column's 4dp spacing closes up and no blank line
            // is left between the title and the service name.
            item.reward?.let {
                ItemDetailRow(
                    reward = it,
                )
            }
            Text(
                text = item.serviceName,
                color = LocalColors.current.serviceInfoText,
                style = LocalTypography.current.caption,
            )
            // The deadline label and the end date sit side by side 12dp apart, and each one is
            // shown only when its value is non-null.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item.timeBasedLabel?.let {
                    Text(
                        text = it,
                        color = LocalColors.current.deadlineText,
                        style = LocalTypography.current.label,
                    )
                }
                // The end date is formatted with the compact date-time pattern and passed as the
                // only format argument of the reception string resource.
                item.endDateTime?.let {
                    Text(
                        text = stringResource(
                            R.string.label_campaign_reception_from_to,
                            DateTimeFormats.formatPattern(
                                it,
                                DateTimeFormats.FormatPattern.DatePattern.CompactDateTimePattern,
                            ),
                        ),
                        color = LocalColors.current.serviceInfoText,
                        style = LocalTypography.current.caption,
                    )
                }
            }
        }
    }
}

@Composable
private fun ItemDetailRow(
    reward: CampaignReward,
) {
    Row {
        // Only the branch matching the reward's type is drawn, and the outer Row just wraps
        // whichever one is taken.
        when (reward) {
            is CampaignRewardNormal -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // The prefix and suffix take the colour of the point kind. Text around an
                    // action-point value is primary and text around an M3 value is secondary,
                    // matching the label between them.
                    reward.prefix?.let {
                        ItemTitleText(
                            text = it,
                            color = resolveDetailTextColor(reward.point),
                        )
                    }
                    when (val point = reward.point) {
                        is CampaignRewardActionPoint -> {
                            ActionPointLabel(point = point.point)
                        }

                        is CampaignRewardM3Point -> {
                            M3PointLabel(point = point.point)
                        }
                    }
                    reward.suffix?.let {
                        ItemTitleText(
                            text = it,
                            color = resolveDetailTextColor(reward.point),
                        )
                    }
                }
            }
            is CampaignRewardRange -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    reward.prefix?.let {
                        ItemTitleText(
                            text = it,
                            color = resolveRangeTextColor(reward.pointRange),
                        )
                    }
                    // A range draws the from-label, a wave-dash separator and then the to-label,
                    // all of the same kind. For example, an M3 range from 10 to 50 shows icon,
                    // 10p, 〜, icon, 50p, with the dash in secondary colour.
                    when (val range = reward.pointRange) {
                        is CampaignRewardActionPointRange -> {
                            ActionPointLabel(point = range.from)
                            Text(
                                text = "〜",
                                color = resolveRangeTextColor(reward.pointRange),
                                style = LocalTypography.current.body,
                            )
                            ActionPointLabel(point = range.to)
                        }
                        is CampaignRewardM3PointRange -> {
                            M3PointLabel(point = range.from)
                            Text(
                                text = "〜",
                                color = resolveRangeTextColor(reward.pointRange),
                                style = LocalTypography.current.body,
                            )
                            M3PointLabel(point = range.to)
                        }
                    }
                    reward.suffix?.let {
                        ItemTitleText(
                            text = it,
                            color = resolveRangeTextColor(reward.pointRange),
                        )
                    }
                }
            }
            is CampaignRewardAmazonGiftCard -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The logo has a fixed 43 by 16dp size and no content description, so screen
                    // readers announce only the reward text after it.
                    Image(
                        painter = painterResource(R.drawable.amazon_gift_logo),
                        contentDescription = null,
                        modifier = Modifier.size(
                            width = 43.dp,
                            height = 16.dp,
                        ),
                    )
                    Text(
                        text = (reward.text),
                        color = LocalColors.current.textPrimary,
                        style = LocalTypography.current.body,
                    )
                }
            }
            is CampaignRewardOther -> {
                // Any other reward falls back to its plain text in primary colour, with no icon.
                Text(
                    text = reward.text,
                    color = LocalColors.current.textPrimary,
                    style = LocalTypography.current.body,
                )
            }
        }
    }
}

/**
 * This is the shared style for prefix and suffix text: the theme's label style with a colour
 * chosen by the caller.
 */
@Composable
private fun ItemTitleText(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        color = color,
        style = LocalTypography.current.label,
    )
}

/**
 * The value comes first, followed by a 12dp icon, in primary colour. For example, a value of 30
 * renders as "30" followed by the icon, with no unit suffix.
 */
@Composable
private fun ActionPointLabel(
    point: Point.ActionPoint,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = point.value.toString(),
            color = LocalColors.current.textPrimary,
            style = LocalTypography.current.body,
        )
        Image(
            painter = painterResource(R.drawable.action_point_logo),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
        )
    }
}

/**
 * This reverses the action-point order: a 14dp icon comes first, then the value with a trailing
 * "p" in secondary colour. For example, 120 renders as the icon followed by "120p".
 */
@Composable
private fun M3PointLabel(
    point: Point.M3Point,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.m3_point_logo),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Text(
            text = "${point.value}p",
            color = LocalColors.current.textSecondary,
            style = LocalTypography.current.body,
        )
    }
}

/**
 * This when is an expression with no else branch, so it compiles only if the two cases cover every
 * CampaignRewardPoint. Adding a point kind therefore forces this colour mapping to be updated.
 */
@Composable
private fun resolveDetailTextColor(
    point: CampaignRewardPoint,
): Color {
    return when (point) {
        is CampaignRewardActionPoint -> LocalColors.current.textPrimary
        is CampaignRewardM3Point -> LocalColors.current.textSecondary
    }
}

/**
 * This is the range counterpart of resolveDetailTextColor and is exhaustive in the same way. It
 * keeps the range prefix, separator and suffix coloured like the endpoint labels.
 */
@Composable
private fun resolveRangeTextColor(
    range: CampaignRewardPointRange,
): Color {
    return when (range) {
        is CampaignRewardActionPointRange -> LocalColors.current.textPrimary
        is CampaignRewardM3PointRange -> LocalColors.current.textSecondary
    }
}
