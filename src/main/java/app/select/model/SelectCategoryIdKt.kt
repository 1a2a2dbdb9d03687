/*
 * Maps a select category id to CategoryIdValue, treating 0 as Unspecified and any other value as
 * Known.
 */
package app.select.model

import app.category.CategoryIdValue

fun SelectCategoryId.toOptional(): CategoryIdValue {
    val rawValue = this.value
    if (rawValue != 0) {
        return CategoryIdValue.Known(rawValue)
    } else {
        return CategoryIdValue.Unspecified
    }
}
