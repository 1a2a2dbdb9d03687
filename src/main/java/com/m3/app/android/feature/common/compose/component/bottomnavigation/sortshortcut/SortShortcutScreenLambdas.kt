/*
 * Supplies three composable slots for the sort screen: the title text, a back-arrow icon with a
 * localized content description, and a bold done label.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.sortshortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack

val sortShortcutTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.service_shortcut_sort_title))
}

val sortShortcutIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.ArrowBack, contentDescription = stringResource(id = R.string.common_back))
}

/**
 * Unlike the other two, this one takes RowScope as its receiver, so it fits slots that lay their
 * content out in a row.
 */
val sortShortcutButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.service_shortcut_sort_done_button),
        fontWeight = FontWeight.Bold
    )
}
