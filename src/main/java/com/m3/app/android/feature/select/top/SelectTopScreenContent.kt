package com.m3.app.android.feature.select.top

import androidx.compose.runtime.Composable
import binding.FragmentComposeCoordinatorBinding

/**
 * セレクトトップ画面の Composable 本体を表示するクラス。
 */
internal class SelectTopScreenContent(
    private val fragment: SelectTopFragment,
    private val binding: FragmentComposeCoordinatorBinding,
) {
    @Composable
    operator fun invoke() {
        // Every callback reaches back through the fragment, so this content is valid only while
        // the fragment is attached, since requireContext throws otherwise.
        SelectTopScreen(
            onAction = { fragment.navigator.navigate(fragment.requireContext(), it) },
            onEventListCategory = { fragment.navigator.setCurrentCategory(it) },
            onEventListItem = { url, signInAcquireType ->
                fragment.navigationHost.startWebActivity(
                    url = url,
                    signInAcquireType = signInAcquireType,
                    binding = binding,
                )
            },
        )
    }
}
