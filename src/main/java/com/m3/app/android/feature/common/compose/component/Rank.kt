/*
 * Shows a ranking position as a column. A medal image appears only for the top three places, and
 * below it is a small bold label formatted from a string resource with the rank number.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.R

@Composable
fun Rank(
    rank: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // Maps 1, 2 and 3 to the gold, silver and bronze medals; every other value, including 0 or
        // negatives, gives null, so rank 4 gets no image.
        val rankIconResId = when (rank) {
            1 -> R.drawable.goldmedal
            2 -> R.drawable.silvermedal
            3 -> R.drawable.bronzemedal
            else -> null
        }

        // Without a medal only the label is drawn, so the column is shorter for ranks outside 1 to
        // 3.
        if (rankIconResId != null) {
            Image(
                painter = painterResource(id = rankIconResId),
                modifier = Modifier.padding(16.dp),
                contentDescription = null,
            )
        }

        // The rank is passed as the format argument of the an_rank string.
        Text(
            text = stringResource(R.string.an_rank, rank),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
