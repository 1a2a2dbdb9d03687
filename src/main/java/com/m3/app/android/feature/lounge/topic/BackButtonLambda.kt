/*
 * A composable navigation icon: an IconButton that calls the given onClick and shows the shared
 * navigationIconLambda icon as its content.
 */
package com.m3.app.android.feature.lounge.topic

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class BackButtonLambda(private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        IconButton(
            onClick = onClick,
            content = LoungeTopicComposables.navigationIconLambda,
        )
    }
}
