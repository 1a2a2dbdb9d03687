/*
 * Loads every clinic category with a GET of "/clinic/v1/all.json", reads the response body as a
 * string and parses it into a list of categories with ClinicJsonDeserializer, all inside one
 * Single whose parse step runs through ResponseUtils.wrap.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ClinicJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.clinic.ClinicContent
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import javax.inject.Inject

class ClinicClient {
    @field:Inject
    lateinit var clientManager: ClientManager

    @field:Inject
    lateinit var deserializer: ClinicJsonDeserializer

    fun getAllCategories(): Single<List<Category<ClinicContent>>> {
        val client = clientManager.request("/clinic/v1/all.json")

        return client.get()
            .map { response -> ResponseUtils.getContent(response) }
            .map(ResponseUtils.wrap { content: String -> deserializer.fromCategoriesResponse(content) })
    }
}
