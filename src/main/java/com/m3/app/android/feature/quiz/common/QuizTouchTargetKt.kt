/*
 * Renders a Material button that shows a decorative image, the latest-quiz label and a count
 * badge, and passes taps to onClick while enabled.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuizTouchTarget(
    count: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Lets the button be smaller than the minimum touch target size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        // Button lays its content out in a row, so the image, texts and 8 dp spacers sit side by
        // side inside 16 dp horizontal and 12 dp vertical padding. enabled is passed straight
        // through, so Button itself handles the disabled look and ignores taps.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The image has no content description, which leaves the two texts as the button's
            // readable content.
            Image(
                painter = painterResource(id = R.drawable.ic_tere_135),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(text = stringResource(id = R.string.quiz_common_latest_quiz))

            Spacer(modifier = Modifier.width(8.dp))

            // Modifier order matters here. clip comes first, so the white background is cut to 4
            // dp rounded corners, and padding comes last, so its 4 by 2 dp space lies inside the
            // white chip. count is printed as is, so 12 shows as 12.
            Text(
                text = count.toString(),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White, RectangleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = MaterialTheme.colors.primary,
            )
        }
    }
}
