/*
 * Maps a categories response into categories of ElraVelArticle. Each category element is turned
 * back into a string and passed to fromCategoryResponse, which sends each entry of its required
 * "articles" array to parseArticle. Both helpers are public and take JSON text, so a single
 * category or article can be parsed on its own.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.medical_ai.ElraVelArticle
import com.m3.app.android.util.DateTimeUtils
import com.m3.app.android.util.json.getStringOrNull
import org.json.JSONObject

class ElraVelJsonDeserializer : JsonArrayMapper {
    fun fromCategoriesResponse(jsonObjectString: String): List<Category<ElraVelArticle>> =
        JSONObject(jsonObjectString).getJSONArray("categories").map {
            this.fromCategoryResponse(it.toString())
        }

    /**
     * id, name, shortName, readableMore and articles are all required, and each missing one throws
     * JSONException.
     */
    fun fromCategoryResponse(jsonObjectString: String): Category<ElraVelArticle> {
        val v = JSONObject(jsonObjectString)
        return Category.builder<ElraVelArticle>()
            .apply {
                setId(v.getInt("id"))
                setName(v.getString("name"))
                setShortName(v.getString("shortName"))
                setReadableMore(v.getBoolean("readableMore"))
                setItems(v.getJSONArray("articles").map {
                    parseArticle(it.toString())
                })
            }
            .build()
    }

    /**
     * url, uid, articleType, title, thumbnailUrl and updatedAt are required and throw
     * JSONException when absent, while content, labelName, authorName and authorImageUrl may be
     * null.
     */
    fun parseArticle(jsonObjectString: String): ElraVelArticle {
        val v = JSONObject(jsonObjectString)
        return ElraVelArticle(
            url = v.getString("url"),
            uid = v.getString("uid"),
            articleType = ElraVelArticle.Type.fromValue(v.getString("articleType")),
            title = v.getString("title"),
            content = v.getStringOrNull("content"),
            labelName = v.getStringOrNull("labelName"),
            thumbnailUrl = (v.getString("thumbnailUrl")),
            updatedAt = DateTimeUtils.parse(v.getString("updatedAt")),
            authorName = v.getStringOrNull("authorName"),
            authorImageUrl = v.getStringOrNull("authorImageUrl")
        )
    }
}
