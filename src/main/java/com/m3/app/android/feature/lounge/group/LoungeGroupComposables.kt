/*
 * Holds fixed composable lambdas for the Lounge group screen's slots: a close icon, a banner icon
 * in its own colours, a padded empty-state list item, a loading list item and a small bold section
 * title. Each lambda is a property value created once with the object, so every caller shares the
 * same instance.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import app.article.view.LoadingIndicator

/**
 * Lounge グループ画面.
 */
object LoungeGroupComposables {
    /**
     * Its content description comes from a string resource, so screen readers announce the close
     * action.
     */
    val closeIconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.lounge_account_info_close)
        )
    }

    /**
     * Color.Unspecified keeps the drawable's own colours instead of tinting it with the current
     * content colour.
     */
    val bannerIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.outlined_logo_devices_twotone),
            contentDescription = stringResource(id = R.string.lounge_custom_banner_title),
            tint = Color.Unspecified
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as item content of a lazy list.
     */
    val spacerItemComposable: @Composable LazyItemScope.() -> Unit = {
        EmptyState(
            modifier = Modifier
                .padding(horizontal = 10.dp)
        )
    }

    /**
     * Shown as a list item while content is still loading.
     */
    val placeholderItemComposable: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    /**
     * The RowScope receiver fits slots that lay out children in a row, and the inner Row centres
     * the title vertically.
     */
    val textButtonComposable: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.lounge_section_title_latest_trends),
                fontWeight = FontWeight.Bold,
                fontSize = 10.sp
            )
        }
    }
}
