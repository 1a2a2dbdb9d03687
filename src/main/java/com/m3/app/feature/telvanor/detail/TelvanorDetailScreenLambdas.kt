/*
 * Private composable slot lambdas with no parameters: a menu-title text, two icons, and two
 * RowScope text bodies for dropdown items.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import t.a_2
import t.k_2

private val textLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.note_menu_title),
    )
}

/**
 * This icon gets a screen-reader description, unlike iconLambda2, whose null contentDescription
 * marks it as decorative.
 */
private val iconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = a_2.a(),
        contentDescription = stringResource(id = R.string.description_cd_menu),
    )
}

private val iconLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = k_2.a(),
        contentDescription = null,
    )
}

/**
 * The RowScope receiver lets this body fill a row-based content slot, such as a dropdown item.
 */
private val dropdownItemLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.tooltip_close_button))
}

private val dropdownItemLambda2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.telvanor_share_menu))
}
