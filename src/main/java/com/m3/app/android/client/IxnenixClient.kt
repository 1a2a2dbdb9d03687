/*
 * Wraps the ixnenix endpoints as RxJava Singles. Each method asks the injected ClientManager for a
 * path, runs get(), extracts the body with ResponseUtils.getContent, and parses it with the
 * injected deserializer wrapped by ResponseUtils.wrap. Both lateinit fields must be injected
 * before a call.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.IxnenixJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.ixnenix.IxnenixContent
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import javax.inject.Inject

class IxnenixClient {
    @Inject
    lateinit var deserializer: IxnenixJsonDeserializer

    @Inject
    lateinit var clientManager: ClientManager

    fun getAllCategories(): Single<List<Category<IxnenixContent>>> {
        return clientManager.request("/ixnenix/v1/all.json").get()
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap(deserializer::fromAllCategoriesResponse))
    }

    /**
     * The offset and limit values are sent unchanged as query parameters, with no range check done
     * here.
     */
    fun getContentsOfCategory(categoryId: Int, offset: Int, limit: Int): Single<List<IxnenixContent>> {
        val builder = clientManager.request("/ixnenix/v1/contents.json")
        builder.param("categoryId", categoryId)
        builder.param("offset", offset)
        builder.param("limit", limit)

        return builder.get()
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap(deserializer::fromContentsOfCategoryResponse))
    }
}
