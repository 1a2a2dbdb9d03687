package app.qualevan

import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BraviRoCategoriesTest {
    @Test
    fun categoriesMapKnownAndUnknownIdsAndTheirHeaders() {
        val text = """{"categories":[
            {"id":2,"name":"Papers","shortName":"P","readableMore":true,"articleHeaders":[
              {"id":7,"title":"A","publisher":"J","publishedAt":"2024-05-01T10:00:00+09:00","thumbnail":false,"categoryId":5}]},
            {"id":42,"name":"New","shortName":"N","readableMore":false,"articleHeaders":[]}]}"""

        // Each category is mapped on its own, and order follows the JSON array.
        val categories = json.decodeFromString(BraviRoCategories.serializer(), text).categories.map { it.toDomain() }

        // This is an identity check: id 2 must yield the ValueTwo object itself.
        assertTrue(categories[0].id === BraviRoCategoryId.ValueTwo)
        assertTrue(categories[1].id is BraviRoCategoryId.Other)
        // Other keeps the raw number, 42.
        assertEquals(42, categories[1].id.value)
        // The header with id 7 becomes an Article item wrapping BraviRoArticleId(7). The empty
        // headers of the second category need no check.
        assertEquals(listOf<BraviRoItemId>(BraviRoItemId.Article(BraviRoArticleId(7))), categories[0].items.map { it.id })
    }
}
