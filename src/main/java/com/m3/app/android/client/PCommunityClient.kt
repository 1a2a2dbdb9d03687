/*
 * Exposes the pcomm category listing as an RxJava Single. It requests the listing through the
 * injected ClientManager and turns its content into categories of Topic with the injected
 * deserializer.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.PCommunityJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.pcommunity.Topic
import com.m3.app.android.util.ResponseUtils.getContent
import com.m3.app.android.util.ResponseUtils.wrap
import io.reactivex.Single
import javax.inject.Inject

class PCommunityClient {
    @Inject
    lateinit var clientManager: ClientManager
    @Inject
    lateinit var deserializer: PCommunityJsonDeserializer

    fun getAllCategories(): Single<List<Category<Topic>>> =
            clientManager.request("/pcomm/v1/all.json")
                    .get()
                    .map(::getContent)
                    .map(wrap {
                        deserializer.fromCategoriesResponse(it)
                    })
}
