/*
 * Draws the bottom bar for the search condition. On the left sits a one-line hint above a
 * job-position count that animates to its new value. On the right is a button whose title and
 * click action the caller supplies. A 12 dp spacer separates them, and weights of 1 and 2 split
 * the remaining width between them.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.x_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

@Composable
internal fun ValvaRoSearchConditionDecideButton(
    jobPositionCount: Int,
    buttonTitle: String,
    onClick: () -> Unit,
) {
    // When `jobPositionCount` changes, `animateCount` passes through the integers in between over
    // 1,000 ms. For example, going from 10 to 25 counts upward instead of jumping. On first
    // composition the value shows directly.
    val animateCount by animateIntAsState(jobPositionCount, tween(1_000, easing = x_2.a), label = "IntAnimation")

    Row(
        modifier = Modifier
            .background(Color.b, RectangleShape)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.a,
        verticalAlignment = Alignment.k,
    ) {

        // The weights 1 and 2 give this column one third of the width left after the spacer and
        // the button two thirds. With 300 dp left, that is 100 dp and 200 dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.c,
            horizontalAlignment = Alignment.n,
        ) {
            // Kept to one line and ellipsized, so a long hint cannot push the count down.
            Text(
                text = stringResource(R.string.pharmacy_career_search_condition_hint),
                color = Color.e,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.b(4.dp))
            // The animated number is formatted into the string resource. `Visible` overflow lets
            // the text draw past the column's bounds rather than being cut off.
            Text(
                text = stringResource(R.string.pharmacy_career_search_condition_job_position_count, animateCount),
                color = Color.e,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                overflow = TextOverflow.Visible,
                maxLines = 1,
            )
        }

        Spacer(Modifier.j(12.dp))

        Button(
            modifier = Modifier.weight(2f),
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF40509E),
                contentColor = Color.e,
            ),
            contentPadding = PaddingValues(vertical = 16.dp, horizontal = 0.dp),
        ) {
            Text(text = buttonTitle)
        }

    }
}
