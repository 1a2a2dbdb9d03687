package lazyitems

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The content of one item of a lazy list, drawn in the item's scope (the top screens' section
 * rows implement it).
 */
interface LazyItemContent {
    @Composable
    fun LazyItemScope.Content()
}
