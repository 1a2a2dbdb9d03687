package app.braviro

import app.news.NewsCategoryId2
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId

/**
 * Maps the category id to its known news category, or wraps the raw value for any other id.
 */
fun BraviRoNewsCategoryId.toNewsCategory(): NewsCategoryId2 = when (value) {
    // Only these two ids map to fixed categories; any other value, including unknown future ids,
    // becomes Other and keeps the raw value.
    NewsCategoryId2.First.id -> NewsCategoryId2.First
    NewsCategoryId2.Second.id -> NewsCategoryId2.Second
    else -> NewsCategoryId2.Other(value)
}
