/*
 * Exposes all Select categories as a property. Its getter builds a new GET request chain each time
 * it is read, so two reads give two separate Singles. SelectBodyMapper extracts the body text,
 * which the injected deserializer parses through ResponseUtils.wrap. Injection must happen before
 * the first read.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.SelectJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.select.SelectContent
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject
import okhttp3.Response

class SelectClient {

    @Inject
    lateinit var clientManager: ClientManager

    @Inject
    lateinit var deserializer: SelectJsonDeserializer

    val allCategories: Single<List<Category<SelectContent>>>
        get() = clientManager.request("/select/v1/all.json")
                .get()
                .map(SelectBodyMapper)
                .map(ResponseUtils.wrap(deserializer::fromCategoriesResponse))

    private object SelectBodyMapper : Function<Response, String> {
        override fun apply(t: Response) = ResponseUtils.getContent(t)
    }

}
