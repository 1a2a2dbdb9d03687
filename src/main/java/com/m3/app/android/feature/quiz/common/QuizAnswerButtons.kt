/*
 * Draws one full-width answer row. It shows a 20dp drawable on the left, an 8dp gap, then the
 * caller's text passed to ActionText in bold 16sp with a 1.25em line height. The caller's modifier
 * has no default and comes first in the chain, so its settings are applied before the fill, clip,
 * border, click handling and padding added here. A tap anywhere in the row calls onClick.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import app.article.view.ActionText
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun AnswerButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The clip comes before border, clickable and background, so the plain RectangleShape fill and
    // the click ripple are both cut to the same 4dp corners as the border. Because clickable sits
    // before padding, the 8dp padded edge also reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(4.dp))
            .border(1.dp, Color(0xFF99AACC), RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .background(
                color = Color(0xFFE5EAF7),
                shape = RectangleShape
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // read only the answer text.
        Image(
            painter = painterResource(id = R.drawable.ic_pink_eye),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column {
            ActionText(
                text = text,
                fontWeight = FontWeight.Bold,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                lineHeight = TextUnit(1.25f, TextUnitType.Em),
            )
        }
    }
}
