/*
 * Parses a JSON document's "categories" array into Category objects holding SelectContent items.
 * fromCategoriesResponse maps each category element through toCategory. That in turn maps the
 * category's "contents" array through toSelectContent, passing the category name down so items
 * without their own tag can inherit it.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.select.SelectContent
import org.json.JSONObject

open class SelectJsonDeserializer : JsonArrayMapper {

    /**
     * Malformed text or a missing "categories" key makes org.json throw JSONException instead of
     * yielding an empty list.
     */
    fun fromCategoriesResponse(jsonObjectString: String): List<Category<SelectContent>> {
        val jsonObject = JSONObject(jsonObjectString)
        val jsonArray = jsonObject.getJSONArray("categories")
        return jsonArray.map(this::toCategory)
    }

    private fun toCategory(jsonObject: JSONObject): Category<SelectContent> {
        val name = jsonObject.getString("name")
        val builder = Category.builder<SelectContent>()
        builder.setId(jsonObject.getInt("id"))
        val jsonArray = jsonObject.getJSONArray("contents")
        // The name is read before the items are built so that each item can fall back to it as its
        // tag.
        builder.setItems(jsonArray.map { json -> toSelectContent(json, name) })
        builder.setName(name)
        builder.setShortName(jsonObject.getString("shortName"))
        builder.setReadableMore(jsonObject.getBoolean("readableMore"))
        return builder.build()
    }

    private fun toSelectContent(jsonObject: JSONObject, categoryName: String): SelectContent {
        val id = jsonObject.getInt("id")
        val title = jsonObject.getString("title")
        val icon = jsonObject.getString("icon")
        val url = jsonObject.getString("url")
        // An absent note falls back to an empty string, while the required fields above throw
        // JSONException when missing.
        val note = JsonUtils.getOptionalString(jsonObject, "note").or("")
        // Contents without their own tag are tagged with the category name
        val tag = JsonUtils.getOptionalString(jsonObject, "tag").or(categoryName)
        return SelectContent(icon, id, note, title, url, tag)
    }
}
