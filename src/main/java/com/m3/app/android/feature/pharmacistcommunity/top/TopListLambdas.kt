/*
 * Composable lambdas for a list: a section title item, a themed edit icon and a loading-indicator
 * item, each built once as an object property and reused.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.Res
import app.article.view.LazyItemTitle
import components.LoadingIndicator
import theme.LocalAppColors

object TopListLambdas {
    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list's item content.
     */
    val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(title = stringResource(id = Res.string.community_feature_self_area))
    }
    /**
     * Tint comes from LocalAppColors at composition, so it follows the current theme.
     */
    val editIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Create,
            contentDescription = stringResource(Res.string.community_feature_edit_self_area_content_description),
            tint = LocalAppColors.current.iconTint,
        )
    }

    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator(null)
    }
}
