/*
 * Turns a JSON categories response into a list of categories of ClinicContent. Each "categories"
 * entry becomes a built Category, and each of its "contents" entries becomes a ClinicContent. The
 * content fields id, title, icon and url are read with throwing getters, so one incomplete item
 * aborts the whole response.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.clinic.ClinicContent
import org.json.JSONObject

class ClinicJsonDeserializer : JsonArrayMapper {

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<ClinicContent>> {
        val categories = JSONObject(jsonObjectString).getJSONArray("categories")
        return categories.map { o -> toCategory(o) }
    }

    private fun toCategory(jsonObject: JSONObject): Category<ClinicContent> {
        val categoryName = jsonObject.getString("name")
        val categoryBuilder = Category.builder<ClinicContent>()
        categoryBuilder.setId(jsonObject.getInt("id"))

        val contents = jsonObject.getJSONArray("contents")
        // The category name is read before the items so that it can be handed to each one as its
        // fallback tag.
        val items = contents.map { item -> toClinicContent(item, categoryName) }
        categoryBuilder.setItems(items)
        categoryBuilder.setName(categoryName)
        categoryBuilder.setShortName(jsonObject.getString("shortName"))
        categoryBuilder.setReadableMore(jsonObject.getBoolean("readableMore"))
        return categoryBuilder.build()
    }

    private fun toClinicContent(jsonObject: JSONObject, categoryName: String): ClinicContent {
        val id = jsonObject.getInt("id")
        val title = jsonObject.getString("title")
        val icon = jsonObject.getString("icon")
        val url = jsonObject.getString("url")
        // A missing note becomes an empty string rather than null.
        val note = JsonUtils.getOptionalString(jsonObject,"note").or("")
        // The tag defaults to the name of the enclosing category
        val tag = JsonUtils.getOptionalString(jsonObject, "tag").or(categoryName)
        return ClinicContent(icon, id, note, title, url, tag)
    }
}
