/*
 * Both entry points read a top-level array and pass each element to a private builder as a
 * JSONObject, without re-serializing it. Category objects reuse toIxnenixContent for their own
 * "contents" array, so both responses share one content format.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.ixnenix.IxnenixContent
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

/**
 * Maps server JSON for Ixnenix into content lists and categories; required keys throw
 * JSONException when missing.
 */
class IxnenixJsonDeserializer: JsonArrayMapper {
    fun fromContentsOfCategoryResponse(jsonObjectString: String): List<IxnenixContent> =
            JSONObject(jsonObjectString).getJSONArray("contents").map { toIxnenixContent(it) }

    fun fromAllCategoriesResponse(jsonObjectString: String): List<Category<IxnenixContent>> =
        JSONObject(jsonObjectString).getJSONArray("categories").map { toCategory(it) }

    /**
     * publishedAt goes through ZonedDateTime.parse, so a value that is not an ISO zoned date-time
     * throws DateTimeParseException rather than JSONException.
     */
    private fun toIxnenixContent(json: JSONObject): IxnenixContent {
        return IxnenixContent(
                id = json.getInt("id"),
                title = json.getString("title"),
                url = json.getString("url"),
                publishedDateTime = ZonedDateTime.parse(json.getString("publishedAt")),
                numOfAnswers = json.getInt("numOfAnswers")
        )
    }

    /**
     * A category without a contents array, or with any malformed content entry, fails as a whole
     * and yields no partial category.
     */
    private fun toCategory(json: JSONObject): Category<IxnenixContent> {
        val name = json.getString("name")
        return Category.builder<IxnenixContent>().apply {
            setId(json.getInt("id"))
            setItems(json.getJSONArray("contents").map { toIxnenixContent(it) })
            setName(name)
            setShortName(json.getString("shortName"))
            setReadableMore(json.getBoolean("readableMore"))
        }.build()
    }
}
