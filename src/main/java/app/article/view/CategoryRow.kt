package app.article.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable

@Composable
internal fun CategoryRow(
    categoryControllerItems: List<CategoryControllerItem>,
    onClickCategoryControllerItem: (CategoryControllerItem) -> Unit,
    content: @Composable () -> Unit
) {
    Row {
        // Weight 1 lets the content take all width left after the category list is measured, so
        // the list keeps its natural size.
        Box(modifier = androidx.compose.foundation.layout.S_2.b.weight(1f)) {
            content()
        }
        CategoryList(
            categoryControllerItems = categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem
        )
    }
}
