/*
 * Describes a related article, whose category id maps to NewsCategoryId2 through toNewsCategory.
 */
package app.braviro

import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId

data class BraviRoRelatedArticle(
    val id: BraviRoItemId,
    val title: String,
    val publisher: String,
    val newsCategoryId: BraviRoNewsCategoryId
)
