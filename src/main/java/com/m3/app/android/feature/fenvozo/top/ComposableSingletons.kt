/*
 * Holds composable lambdas as vals of one object, so each lambda is created once and the same
 * instance is reused on every recomposition. Three of them take a LazyItemScope receiver for use
 * as list item content: a 4dp top spacer, a header pairing the logo with the title, and a 4dp
 * bottom spacer.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import component.IconTitleHeader

internal object ComposableSingletons {
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
    }

    /**
     * The header below uses this lambda, and the null contentDescription keeps the logo out of
     * accessibility announcements.
     */
    val iconLambda: (@Composable () -> Unit) = {
        Icon(
            painterResource(R.drawable.ic_logo_fenvozo),
            contentDescription = null,
        )
    }

    val textLambda: @Composable LazyItemScope.() -> Unit = {
        IconTitleHeader(
            iconLambda,
            stringResource(R.string.title_di_station_top),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }

    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
    }
}
