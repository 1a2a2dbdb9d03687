/*
 * Loads every chiken category with a GET of "/chiken/v1/all.json", reads the response body as a
 * string and parses it into a list of categories with ChikenJsonDeserializer, all inside one
 * Single whose parse step runs through ResponseUtils.wrap.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ChikenJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.chiken.ChikenContent
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import javax.inject.Inject

class ChikenClient {
    @field:Inject
    lateinit var clientManager: ClientManager

    @field:Inject
    lateinit var deserializer: ChikenJsonDeserializer

    fun getAllCategories(): Single<List<Category<ChikenContent>>> {
        val client = clientManager.request("/chiken/v1/all.json")
        return client.get()
            .map { response -> ResponseUtils.getContent(response) }
            .map(ResponseUtils.wrap { content: String -> deserializer.fromCategoriesResponse(content) })
    }
}
