/*
 * Turns a categories response into categories of PcareerFirstContent. Data flows from
 * fromCategoriesResponse to toCategory, then toContents, toContent and toSource. Missing
 * category-level fields throw to the caller. Content entries are more lenient: an entry with a
 * JSONException is logged and dropped, and an entry with an unrecognised contentType is dropped
 * without logging. As a result, a category can hold fewer items than its contents array.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.pcareer_first.PcareerFirstContent
import com.m3.app.android.model.pcareer_first.PcareerFirstContent.ContentType
import com.m3.app.android.model.pcareer_first.PcareerFirstContentSource
import com.m3.app.android.util.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PcareerFirstJsonDeserializer : JsonArrayMapper {

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<PcareerFirstContent>> {
        val jsonObject = JSONObject(jsonObjectString)
        return jsonObject.getJSONArray("categories").map(this::toCategory)
    }

    private fun toCategory(jsonObject: JSONObject): Category<PcareerFirstContent> {
        // The contents are parsed before the builder runs. A category whose entries all fail still
        // gets built, with an empty item list.
        val contents = jsonObject.getJSONArray("contents").toContents()
        // readableMore is always false here, whatever the JSON says.
        return Category.builder<PcareerFirstContent>()
                .setId(jsonObject.getInt("id"))
                .setItems(contents)
                .setName(jsonObject.getString("name"))
                .setShortName(jsonObject.getString("shortName"))
                .setReadableMore(false)
                .build()
    }

    // Entries that fail to parse are logged and skipped.
    private fun JSONArray.toContents(): List<PcareerFirstContent> {
        // The loop is index-based so that each entry sits in its own try. Only JSONException is
        // caught, so other exceptions still stop the parse.
        val list = ArrayList<PcareerFirstContent>()
        for (i in 0 until length()) {
            try {
                getJSONObject(i).toContent()?.let {
                    list.add(it)
                }
            } catch (e: JSONException) {
                Logger.e(e.message, e)
            }
        }
        return list
    }

    // Returns null when the content type is not known.
    private fun JSONObject.toContent(): PcareerFirstContent? {
        // A missing contentType key throws JSONException, and toContents logs and skips that
        // entry. Known text that findByText cannot match returns null here.
        val contentType = ContentType.findByText(getString("contentType")).orNull() ?: return null
        // id and title use opt reads, so their absence does not throw. contentSource is required,
        // and its absence drops the entry. For url and icon, isNull is true for both an absent key
        // and a JSON null, and both become Kotlin null.
        return PcareerFirstContent(
                this.optInt("id"),
                contentType,
                optString("title"),
                if (this.isNull("url"))
                    null
                else {
                    this.getString("url")
                },
                if (this.isNull("icon")) {
                    null
                } else {
                    this.getString("icon")
                },
                this.getJSONObject("contentSource").toSource()
        )
    }

    private fun JSONObject.toSource(): PcareerFirstContentSource {
        // Both fields use opt reads, so a source object with missing fields still parses instead
        // of throwing.
        return PcareerFirstContentSource(optInt("id"), optString("name"))
    }
}
