/*
 * Stores the sort screen's slot content as lambdas held by a single object, so BackIconButton and
 * TopAppBarAction pass the same instances as content on every call.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.m3.app.android.feature.common.R

object SortShortcutComposables {
    @Suppress("ktlint")
    val titleTextLambda = @Composable {
        Text(stringResource(R.string.maintenance_screen_title))
    }

    @Suppress("ktlint")
    val iconLambda = @Composable {
        // The second argument is the icon's content description, read by accessibility services.
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.hint_back),
        )
    }

    /**
     * The RowScope receiver matches the content parameter that TextButton expects.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_ok),
            fontWeight = FontWeight.Bold,
        )
    }
}
