/*
 * Shows a five-star rating row followed by a number. RatingStars decides for each star whether it
 * is filled, and RatingStar tints one star icon to match.
 */
package app.article.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.textPrimary

@Composable
fun RatingStars(filled: Int, value: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Stars whose index is below filled are filled, so filled = 3 gives three filled and two
        // empty stars; values below 0 give none and values above 5 give all five.
        repeat(5) { index ->
            RatingStar(index < filled)
        }
        // value is printed as given and is not tied to filled, so the caller must keep the two
        // consistent.
        Text(
            text = value.toString(),
            color = MaterialTheme.colors.textPrimary,
            fontSize = 12.sp
        )
    }
}

@Composable
fun RatingStar(filled: Boolean) {
    // The same drawable is used for both states; only the tint differs.
    Icon(
        painter = painterResource(R.drawable.ic_star_24),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = if (filled) ColorTokens.ratingStarFilled else ColorTokens.ratingStarEmpty
    )
}
