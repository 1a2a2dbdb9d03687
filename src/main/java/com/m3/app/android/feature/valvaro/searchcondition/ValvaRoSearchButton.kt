/*
 * Draws the bottom search bar: a hit-count label on the left and a search button on the right, on
 * a black strip. The shown count animates toward the latest lastHits, and a tap calls onClick.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors

@Composable
fun ValvaRoSearchButton(
    lastHits: Int,
    buttonTitle: String,
    onClick: () -> Unit
) {
    // Counts up/down to the new hit count instead of jumping.
    val animatedHits by animateIntAsState(
        targetValue = lastHits,
        animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
        label = "IntAnimation"
    )
    // background comes before the paddings, so black fills the 12dp/16dp padding and the bottom
    // system-bar inset too; the inset padding adds to the fixed padding.
    Row(
        modifier = Modifier
            .background(Color.Black)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 1 and 2 split the width left after the 16dp side paddings and the 12dp spacer;
        // on a 360dp-wide bar that is 316dp, about 105dp for the count and 211dp for the button.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label is cut with an ellipsis if it does not fit on one line.
            Text(
                text = stringResource(m3_catalogue.R.string.pharmacist_career_search_condition_hits_title),
                color = Color.Gray,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            // animatedHits is the resource's format argument, so the text is re-formatted on every
            // animation frame; Visible overflow never ellipsizes the number, even when it is wider
            // than the column.
            Text(
                text = stringResource(m3_catalogue.R.string.pharmacist_career_search_condition_hits_value, animatedHits),
                color = Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Visible,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Button(
            onClick = onClick,
            modifier = Modifier.weight(2f),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalAppColors.current.primary,
                contentColor = LocalAppColors.current.onPrimary
            ),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            // buttonTitle is shown as given; the button's colors come from the app theme, not the
            // black bar.
            Text(text = buttonTitle)
        }
    }
}
