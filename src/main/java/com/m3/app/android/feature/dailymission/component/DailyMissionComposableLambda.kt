/*
 * Picks one of two button composables by `function` and passes the same `content` callback to it;
 * 0 selects CloseButton and any other value selects SearchResultButton.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.valvaro.searchresult.SearchResultButton

class DailyMissionComposableLambda(
    @JvmField val function: Int,
    @JvmField val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (function) {
            0 -> {
                CloseButton(content)
            }

            else -> {
                SearchResultButton(content)
            }
        }
    }
}
