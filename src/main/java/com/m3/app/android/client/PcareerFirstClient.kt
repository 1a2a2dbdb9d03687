/*
 * Fetches every Pcareer first category with one GET request, turns the Response into its body text
 * through PcareerFirstBodyMapper, and hands that text to the injected deserializer through
 * ResponseUtils.wrap. Both lateinit fields must be injected before getAllCategories is called, or
 * reading them throws.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.PcareerFirstJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.pcareer_first.PcareerFirstContent
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject
import okhttp3.Response

class PcareerFirstClient {

    @Inject
    lateinit var clientManager: ClientManager

    @Inject
    lateinit var deserializer: PcareerFirstJsonDeserializer

    fun getAllCategories(): Single<List<Category<PcareerFirstContent>>> {
        return clientManager.request("/pcareer1st/v1/all.json")
                .get()
                .map(PcareerFirstBodyMapper)
                .map(ResponseUtils.wrap(deserializer::fromCategoriesResponse))
    }

    private object PcareerFirstBodyMapper : Function<Response, String> {
        override fun apply(t: Response) = ResponseUtils.getContent(t)
    }

}
