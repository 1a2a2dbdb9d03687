/*
 * Draws a clickable banner: a background image with two bold lines of text and a button centered
 * on top of it. Each line starts with a colored emphasis string followed by plain text, all read
 * from string resources. The same onClick goes to the clickable Box and to the inner
 * IconTextButton, so a tap on the banner or on the button runs it.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.career.IconTextButton
import com.m3.app.android.R

@Composable
fun SearchResultButton(
    onClick: () -> Unit,
) {
    // Box stacks its children in order, so the image is drawn first and the column lies over it,
    // centered by contentAlignment.
    Box(
        modifier = Modifier.clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The image has no content description, so accessibility services skip it and the text and
        // button carry the meaning.
        Image(
            painter = painterResource(id = R.drawable.search_result_banner),
            contentDescription = null,
            modifier = Modifier.aspectRatio(1.6741072f),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = buildAnnotatedString {
                    // Only the text appended inside withStyle takes the span color; the text
                    // appended after it keeps the default color.
                    withStyle(SpanStyle(color = Color(0xFF800000))) {
                        append(stringResource(id = R.string.search_result_banner_first_emphasis))
                    }
                    append(stringResource(id = R.string.search_result_banner_first))
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF800000))) {
                        append(stringResource(id = R.string.search_result_banner_second_emphasis))
                    }
                    append(stringResource(id = R.string.search_result_banner_second))
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // painter is null, so the button shows only its text, and the 50dp horizontal padding
            // keeps it narrower than the banner.
            IconTextButton(
                text = stringResource(id = R.string.search_result_banner_button),
                painter = null,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 50.dp),
            )
        }
    }
}
