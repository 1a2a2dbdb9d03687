/*
 * Decodes lounge group lists and category lists from JSON and checks how they map to domain
 * models. The group helper builds one group object with every field the test reads, and extra lets
 * a test add fields such as ownerImageUrl before the closing brace. The list test shows that a
 * group which fails to decode is left out instead of failing the whole list.
 */
package lounge.json

import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoungeJsonTest {
    /**
     * extra is placed right after the last field, so it must start with a comma.
     */
    private fun group(id: String, extra: String = "") = """
        {"id":"$id","groupName":"Group $id","groupImageUrl":"https://img.example/g/$id.png",
         "groupDescription":"d","ownerName":"o","numOwners":1,"numMembers":12,"numTopics":3,
         "url":"https://lounge.example/g/$id","membersUrl":"https://lounge.example/g/$id/m",
         "topicsUrl":"https://lounge.example/g/$id/t","createTopicUrl":"https://lounge.example/g/$id/new",
         "isOwner":false,"isJoining":true,"isOfficial":false,"isPublic":true,"isNickname":false$extra}
    """.trimIndent()

    @Test
    fun groupListDropsTheGroupThatFailsToDecodeAndMapsTheRest() {
        // The second group lacks the required "groupName"; the list keeps the other two.
        val broken = group("b").replace("\"groupName\":\"Group b\",", "")
        val text = """{"readableMore":true,"contents":[${group("a", ",\"ownerImageUrl\":\"https://img.example/o.png\"")},$broken,${group("c")}]}"""

        val list = json.decodeFromString(LoungeGroupListJson.serializer(), text)

        // Group b is dropped, and a and c keep their order.
        assertEquals(listOf("a", "c"), list.contents.map { it.id })
        val first = list.contents[0].toLoungeGroup()
        assertEquals("Group a", first.name)
        // imageUrl is a parsed URI, so its host comes from groupImageUrl.
        assertEquals("img.example", first.imageUrl.host)
        // ownerIconUrl comes from ownerImageUrl, which only group a is given.
        assertEquals("/o.png", first.ownerIconUrl?.path)
        assertEquals(12, first.memberCount)
        assertEquals(true, first.isJoining)
        // Index 1 is now group c, which has no ownerImageUrl, so its icon is null.
        assertNull(list.contents[1].toLoungeGroup().ownerIconUrl)
    }

    @Test
    fun unknownCategoryNumberBecomesOther() {
        // Id 2 maps to a known tab, while 42 matches none.
        val text = """[{"id":2,"name":"Latest","shortName":"L"},{"id":42,"name":"New","shortName":"N"}]"""

        val categories = json.decodeFromString(
            kotlinx.serialization.builtins.ListSerializer(LoungeCategory.serializer()),
            text,
        ).map { it.toLoungeCategory() }

        assertEquals(LoungeCategoryId.LatestTopics, categories[0].id)
        // The unknown id keeps its number, 42, and its name.
        assertEquals(LoungeCategoryId.Other(42), categories[1].id)
        assertEquals("New", categories[1].name)
    }
}
