/*
 * Holds four composable lambdas as fields of one object, so each is created once and the same
 * instance can be passed as slot content wherever these texts, the icon and the two button labels
 * are used.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import t.a_2

internal object ComposableSingletonsLoungeGroupJoinRequestScreenKt {
    val textContent: @Composable () -> Unit = {
        Text(stringResource(2131886582))
    }

    val iconContent: @Composable () -> Unit = {
        Icon(a_2.a(), contentDescription = stringResource(2131886411))
    }

    /**
     * Both button lambdas take a RowScope receiver, matching a button's content slot, and share
     * the 13 sp size and weight, differing only in their string resource.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886574), fontSize = 13.sp, fontWeight = FontWeight.x)
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886413), fontSize = 13.sp, fontWeight = FontWeight.x)
    }
}
