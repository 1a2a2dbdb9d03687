/*
 * Holds a single shared composable lambda that shows the obrivio_notice string resource as a Text,
 * so every caller reuses that one instance.
 */
package com.m3.app.android.feature.obrivio.message_detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * キャッシュされた Composable 関数を保持するクラス
 */
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsObrivioMessageDetailScreenKt {

    @JvmField
    val screen: @Composable () -> Unit = { Text(text = stringResource(R.string.obrivio_notice)) }
}
