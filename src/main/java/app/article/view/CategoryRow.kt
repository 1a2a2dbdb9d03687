/*
 * Places caller content and a CategoryList side by side in one row, passing the item list and the
 * click callback straight through to CategoryList.
 */
package app.article.view

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable

@Composable
fun <T : Any> CategoryRow(
    categoryControllerItems: List<CategoryControllerItem<T>>,
    onClickCategoryControllerItem: (T) -> Unit,
    content: @Composable () -> Unit
) {
    Row {
        // Unweighted children of a Row are measured first, so the list keeps its own width and
        // this weight-1 box takes whatever width is left.
        Box(modifier = Modifier.fillMaxHeight().weight(1f)) {
            content()
        }
        CategoryList(
            items = categoryControllerItems,
            onClick = onClickCategoryControllerItem
        )
    }
}
