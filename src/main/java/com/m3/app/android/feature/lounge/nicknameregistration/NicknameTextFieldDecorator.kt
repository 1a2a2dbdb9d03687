/*
 * Wraps the given inner text field in a thin gray box with rounded corners and padding, and shows
 * a one-line placeholder while the shared text is empty.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import theme.colorGrayScale
import theme.colorPlaceholder

@Composable
private fun NicknameTextFieldDecorator(
    text: MutableState<String>,
    innerTextField: @Composable (() -> Unit)
) {

    Box(
        modifier = Modifier
            .border(
                BorderStroke(0.5.dp, MaterialTheme.colors.colorGrayScale()),
                RoundedCornerShape(2.dp),
            )
            .padding(8.dp),
    ) {
        // プレースホルダー
        if (text.value.isEmpty()) {
            Text(
                text = stringResource(R.string.lounge_nickname_placeholder),
                color = MaterialTheme.colors.colorPlaceholder(),
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The inner field is always drawn, so input works whether or not the placeholder is
        // showing.
        innerTextField()
    }
}
