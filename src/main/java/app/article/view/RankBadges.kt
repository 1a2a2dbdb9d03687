/*
 * Renders a ranking position in two forms. RankBadge draws a medal image for the top three ranks
 * and a numbered circle for every other rank. RankBadgeWithLabel stacks an optional small medal
 * above a localized rank label.
 */
package app.article.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppColors2

@Composable
fun RankBadge(rank: Int, modifier: Modifier = Modifier) {
    // Ranks 1 to 3 get an image; any other value, including 0, negative numbers or 4 and above,
    // falls to the numbered circle, so rank 12 shows "12" in a 20 dp circle.
    if (rank in 1..3) {
        // The outer range check means only 1, 2 or 3 can reach this when, so its else branch is
        // not taken.
        val medalIcon = when (rank) {
            1 -> R.drawable.ic_ranking_badge_gold
            2 -> R.drawable.ic_ranking_badge_gray
            3 -> R.drawable.ic_ranking_badge_bronze
            else -> error("Rank must be 1, 2, or 3")
        }
        // The medal is 20 by 26 dp, taller than the 20 dp circle used for other ranks.
        Image(
            painter = painterResource(medalIcon),
            contentDescription = null,
            modifier = modifier.size(width = 20.dp, height = 26.dp)
        )
    } else {
        // The circle is a gray fill with a 1 dp white border, both drawn on the same CircleShape,
        // and the number is centered inside.
        Box(
            modifier = modifier
                .size(20.dp)
                .background(AppColors2.Gray3, shape = CircleShape)
                .border(1.dp, AppColors2.White, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = rank.toString(),
                color = AppColors2.Gray4,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            )
        }
    }
}

@Composable
fun RankBadgeWithLabel(rank: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        // Here ranks outside 1 to 3 map to null instead of failing, so those ranks show the label
        // alone with no icon.
        val medalIcon = when (rank) {
            1 -> R.drawable.ic_ranking_gold
            2 -> R.drawable.ic_ranking_silver
            3 -> R.drawable.ic_ranking_bronze
            else -> null
        }
        medalIcon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        // The rank is passed as a format argument to the string resource, so the wording and where
        // the number sits are set there; this label is shown for every rank, with or without a
        // medal.
        Text(
            text = stringResource(R.string.articles_ranking_badge, rank),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
