/*
 * Holds one shared composable lambda that wraps the TabRowContent divider body under a fixed
 * integer key.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ServiceShortcutAndBrowsingHistoryComposables {
    @JvmField
    val tabRowLambda = ComposableLambdaImpl(1641253685, TabRowContent, false)
}
