/*
 * Supplies the label for a contact button. It is a RowScope extension, so it can only be called
 * inside a Row-scoped content lambda.
 */
package com.m3.app.android.feature.setting.contact

import AppResources.stringResource
import R.a_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ContactButtonText() {
    // The 12dp padding on every side spaces the label from the row around it. Font size, weight
    // and line height are set explicitly at this call.
    Text(
        text = stringResource(R.string.contact_button),
        modifier = Modifier
            .padding(12.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.x,
        lineHeight = a_2.d(),
    )
}
