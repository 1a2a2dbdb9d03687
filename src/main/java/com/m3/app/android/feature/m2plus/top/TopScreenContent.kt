package com.m3.app.android.feature.m2plus.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.DispatchLambda
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper

/**
 * Binds the top screen's callbacks to the fragment that owns them and to its view binding.
 */
class TopScreenContent(
    private val fragment: M2PlusTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {

    @Composable
    fun Content() {
        // Each callback is remembered against the fragment (and binding for search), so
        // recomposition reuses the same instances and only a new fragment or binding rebuilds
        // them.
        M2PlusTopScreen(
            onAction = remember(fragment) { TopScreenActionDispatcher(11, fragment) },
            onCategoryChange = remember(fragment) { CallbackDispatcher(26, fragment) },
            onRefresh = remember(fragment) { DispatchLambda(29, fragment) },
            onSearch = remember(fragment, binding) { SearchLambdaWrapper(fragment, 1, binding) },
            null,
        )
    }
}
