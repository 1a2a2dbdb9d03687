/*
 * Turns a JSON categories response into a list of categories of ChikenContent. Each entry of the
 * top-level "categories" array becomes a built Category, and that entry's "contents" array is
 * mapped to ChikenContent values. Category fields use the throwing getters, so a missing id, name,
 * shortName or readableMore aborts the whole parse. Content fields use the opt getters, which fall
 * back to an empty string, zero or false.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.chiken.ChikenContent
import com.m3.app.android.util.DateTimeUtils
import org.json.JSONArray
import org.json.JSONObject

class ChikenJsonDeserializer : JsonArrayMapper {

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<ChikenContent>> {
        val categories = JSONObject(jsonObjectString).getJSONArray("categories")
        return categories.map { o -> toCategory(o) }
    }

    private fun toCategory(jsonObject: JSONObject): Category<ChikenContent> {
        val categoryName = jsonObject.getString("name")
        val contents = jsonObject.getJSONArray("contents")
        val chikenContents = contents.toChikenContents()
        return Category.builder<ChikenContent>().apply {
            setId(jsonObject.getInt("id"))
            setItems(chikenContents)
            setName(categoryName)
            setShortName(jsonObject.getString("shortName"))
            setReadableMore(jsonObject.getBoolean("readableMore"))
        }.build()
    }

    private fun JSONArray.toChikenContents(): List<ChikenContent> {
        return this.map { t -> t.toChikenContent() }
    }

    private fun JSONObject.toChikenContent(): ChikenContent {
        val contentType = optString("contentType")
        // Study-drug status depends only on contentType, so any other value, including a missing
        // one read as an empty string, gives false.
        val isStudyDrug = contentType == "StudyDrug"
        val startDate = optString("startPeriod")
        // A blank start period falls back to a fixed default date
        val time = if( startDate.isBlank() ) DateTimeUtils.parse("2000-01-01 00:00:00") else DateTimeUtils.parse( startDate )

        // The arguments are positional and must follow the ChikenContent constructor order. Absent
        // ints become 0, so an item with no maxPoint looks the same as one whose maxPoint is 0.
        return ChikenContent(optInt("id"),
            optString("title"),
            optString("url"),
            isStudyDrug,
            contentType,
            optString("drugName"),
            optInt("points"),
            optString("status"),
            optString("icon"),
            optBoolean("trial"),
            optBoolean("contacted"),
            optInt("maxPoint"),
            optInt("maxRequiredTime"),
            time,
            optBoolean("started"),
            optBoolean("completed"))
    }
}
