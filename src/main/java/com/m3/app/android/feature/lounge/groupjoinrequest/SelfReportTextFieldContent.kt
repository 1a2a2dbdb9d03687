/*
 * Decorates a text field by drawing a thin rounded border with padding around it and overlaying
 * placeholder text while the shared text state is empty. invoke receives the field's inner text
 * composable and must call it, and reading the same MutableState the field writes makes the
 * placeholder recompose away once text is entered.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dimens.TextDimens
import theme.AppTheme

class SelfReportTextFieldContent(
    private val selfReportState: MutableState<String>,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Only this stroke's width and brush are used, passed to border together with a 2 dp
        // rounded shape.
        val borderStroke = BorderStroke(
            0.5.dp,
            AppTheme.borderColor(MaterialTheme.colors)
        )
        Box(
            modifier = Modifier
                .border(borderStroke.width, borderStroke.brush, RoundedCornerShape(2.dp))
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (selfReportState.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.lounge_self_report_placeholder),
                    color = AppTheme.placeholderColor(MaterialTheme.colors),
                    lineHeight = TextDimens.lineHeight()
                )
            }
            // Called after the placeholder so the field draws on top of it inside the Box; leaving
            // this call out would hide the editable text.
            innerTextField()
        }
    }
}
