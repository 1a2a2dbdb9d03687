/*
 * Wraps the ninteiyakuzaishi category and workshop endpoints as RxJava Singles, using the injected
 * ClientManager and deserializer. Both calls read the raw body as a string themselves rather than
 * calling getContent, then hand that string to a deserializer function through wrap.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.NinteiyakuzaishiJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.ninteiyakuzaishi.NinteiyakuzaishiWorkshop
import com.m3.app.android.util.ResponseUtils.wrap
import io.reactivex.Single
import javax.inject.Inject

class NinteiyakuzaishiClient {
    @Inject
    lateinit var clientManager: ClientManager
    @Inject
    lateinit var deserializer: NinteiyakuzaishiJsonDeserializer

    fun getAllCategories(): Single<List<Category<NinteiyakuzaishiWorkshop>>> =
            clientManager.request("/ninteiyakuzaishi/v1/all.json")
                    .get()
                    .map { it.body?.string() ?: "" }
                    .map(wrap(deserializer::fromCategoriesResponse))

    /**
     * Pages by a page number rather than a message id. categoryId and page go out as parameters,
     * and fromWorkshopsResponse parses the list.
     */
    fun getWorkshops(categoryId: Int, page: Int): Single<List<NinteiyakuzaishiWorkshop>> =
            clientManager.request("/ninteiyakuzaishi/v1/workshops.json")
                    .apply {
                        param("categoryId", categoryId)
                        param("page", page)
                    }
                    .get()
                    .map { it.body?.string() ?: "" }
                    .map(wrap(deserializer::fromWorkshopsResponse))
}
