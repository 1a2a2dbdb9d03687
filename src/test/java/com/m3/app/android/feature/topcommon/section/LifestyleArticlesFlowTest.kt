/*
 * Checks how LifestyleArticlesFlow picks the top screen's articles out of a flow of categories,
 * reading only its first emission. Each item carries only an id, a title built from that id, and
 * an image id; each category differs from the others only by its id and its items.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LifestyleArticlesFlowTest {
    private fun item(id: Int) = LifestyleListItem(LifestyleArticleId(id), null, "Article $id", null, LifestyleImageId(id))

    private fun category(id: LifestyleCategoryId, vararg ids: Int) =
        LifestyleCategory(id, "name", "short", readableMore = false, items = ids.map(::item))

    @Test
    fun latestArticlesNotInTopComeFirstThenTopUpToThree() = runBlocking {
        // Top holds 2, 3 and 4, and Latest holds 1 and 2. Article 1 from Latest is not in Top, so
        // it comes first; Top's 2 and 3 follow, and the list stops at three, so 4 is left out.
        val categories = listOf(category(LifestyleCategoryId.Top, 2, 3, 4), category(LifestyleCategoryId.Latest, 1, 2))

        val shown = LifestyleArticlesFlow(flowOf(categories)).first()

        assertEquals(listOf(1, 2, 3), shown.map { it.articleId.value })
    }

    @Test
    fun missingTopAndLatestCategoriesShowNothing() = runBlocking {
        // Only a Ranking category is given, so neither Top nor Latest exists and the result is an
        // empty list, with no error.
        val shown = LifestyleArticlesFlow(flowOf(listOf(category(LifestyleCategoryId.Ranking, 5)))).first()

        assertEquals(emptyList<LifestyleListItem>(), shown)
    }
}
