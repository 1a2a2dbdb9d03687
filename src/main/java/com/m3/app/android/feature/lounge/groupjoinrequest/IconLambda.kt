/*
 * Composable that draws the vector returned by t.a_2.a(), using the localized close text as its
 * content description.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("Unused")
internal val IconLambda: @Composable (() -> Unit) = {
    Icon(
        imageVector = t.a_2.a(),
        contentDescription = stringResource(id = R.string.desc_close)
    )
}
