/*
 * Pairs a category id with its label and selection flag.
 */
package app.article.view

data class CategoryControllerItem<T : Any>(
    val id: T,
    val title: String,
    val isSelected: Boolean,
)
