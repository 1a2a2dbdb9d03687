/*
 * Builds the Discover Top content by turning the fragment's navigators and a Snackbar into
 * DiscoverTopRoute callbacks. Each callback is remembered, so recompositions pass the same
 * instances, and only a new fragment (or binding, for errors) rebuilds them.
 */
package com.m3.app.android.feature.discover.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import app.binding.ComposeCoordinatorBinding

/**
 * Discover Top画面のコンテンツComposableを担うLambdaクラス
 *
 * remember()でコールバック参照を安定化する
 */
internal class DiscoverTopContentLambda(
    private val fragment: DiscoverTopFragment,
    private val binding: ComposeCoordinatorBinding
) {
    @Composable
    operator fun invoke() {
        // remember()でコールバック参照を安定化
        val onNavigateToCustomizeArea = remember(fragment) {
            { customizeArea: CustomizeArea ->
                fragment.navigator.openCustomizeArea(fragment.requireContext(), customizeArea)
            }
        }
        // A handler object instead of a lambda; it reads triviaNavigator and the context only when
        // called.
        val onNavigateToTrivia = remember(fragment) { TriviaNavigationHandler(fragment) }
        // requireContext is read when the callback fires, so a call after the fragment detaches
        // throws IllegalStateException.
        val onNavigateToWebView = remember(fragment) {
            { deepLink: DeepLinkDestination.WebView ->
                fragment.navigator.openUri(fragment.requireContext(), deepLink.uri)
            }
        }
        // Shows a long Snackbar on the binding root; a null message gives empty text, and the
        // retry action runs the given onRetry.
        val onShowError = remember(fragment, binding) {
            { exception: AppException, onRetry: () -> Unit ->
                Snackbar.make(binding.root, exception.message.orEmpty(), Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry) { onRetry() }
                    .show()
            }
        }

        // The view model is left to its default, the fragment's.
        DiscoverTopRoute(
            onNavigateToCustomizeArea = onNavigateToCustomizeArea,
            onNavigateToTrivia = onNavigateToTrivia,
            onNavigateToWebView = onNavigateToWebView,
            onShowError = onShowError,
        )
    }
}
