/*
 * Decodes one ElraVelCategoryJson fixture with a varying id and maps it with toModel. The tests
 * check how numeric ids pick a category id object and how the article list is filtered.
 */
package app.elravel.dto

import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElraVelCategoryJsonTest {
    /**
     * The second article has only a uid and lacks every other field the first one carries, so it
     * cannot become a list item.
     */
    private fun category(id: Int) = json.decodeFromString(
        ElraVelCategoryJson.serializer(),
        """{"id":$id,"name":"Cases","shortName":"C","readableMore":true,"articles":[
             {"url":"https://e.example/a1","uid":"a1","articleType":"case","title":"First","labelName":"New",
              "thumbnailUrl":"https://e.example/a1.png","updatedAt":"2024-05-01T12:00:00+09:00"},
             {"uid":"broken"}]}""",
    ).toModel()

    @Test
    fun namedCategoryIdsMapToTheirObjectsAndOthersToOther() {
        // Uses assertSame, so id 1 must resolve to the singleton object itself, not just an equal
        // instance.
        assertSame(ElraVelCategoryId.ElraVelCategoryIdOne, category(1).id)
        // Id 7 has no named object and falls back to Other.
        assertTrue(category(7).id is ElraVelCategoryId.Other)
    }

    @Test
    fun articlesBecomeListItemsAndAnUndecodableArticleIsDropped() {
        // single() fails unless exactly one item remains, so the broken article must be dropped
        // rather than failing the whole category.
        val item = category(0).items.single()

        assertEquals(ElraVelArticleId("a1"), item.id)
        assertEquals("New", item.labelName)
    }
}
