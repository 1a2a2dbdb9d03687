/*
 * Keeps two composable lambdas as top-level values, so each is created once and can be handed to
 * other composables as slot content. The first fills a row with a search icon, a small spacer and
 * one bold label. The second shows the shared list loading indicator inside a lazy list item.
 */
package com.m3.app.android.feature.certified_pharmacist.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

internal val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = null)
    Spacer(modifier = Modifier.padding(4.dp))
    Text(
        text = stringResource(id = 2131886136),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

internal val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    TopListLoadingIndicator()
}
