/*
 * Wraps the mslkun endpoints as RxJava Singles. Each method asks the injected ClientManager for a
 * request, adds parameters, and sends it as a GET or POST. The response is then passed through
 * getContent and one of the deserializer's functions to produce message models. Both lateinit
 * fields must be injected before any method is called, since reading them earlier throws.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.MslkunJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.mslkun.MslkunMessage
import com.m3.app.android.util.ResponseUtils.getContent
import com.m3.app.android.util.ResponseUtils.wrap
import io.reactivex.Single
import javax.inject.Inject

class MslkunClient {
    @Inject
    lateinit var clientManager: ClientManager
    @Inject
    lateinit var deserializer: MslkunJsonDeserializer

    /**
     * Uses the v2 all.json endpoint, with pageSize sent as size. The content is parsed by
     * fromCategoriesResponse inside wrap.
     */
    fun getAllCategories(pageSize: Int): Single<List<Category<MslkunMessage>>> =
            clientManager.request("/mslkun/v2/all.json")
                    .apply {
                        param("size", pageSize)
                    }
                    .get()
                    .map(::getContent)
                    .map(wrap(deserializer::fromCategoriesResponse))

    /**
     * Fetches one page of a category. categoryId and pageSize choose the category and the page
     * length, and beforeMessageId selects the page as noted below.
     */
    fun getMessages(categoryId: Int, pageSize: Int, beforeMessageId: String?): Single<List<MslkunMessage>> {
        return clientManager.request("/mslkun/v1/messages.json")
                .apply {
                    param("categoryId", categoryId)
                    param("size", pageSize)
                    // A null id is left out; it is null on the first page and set to the last
                    // loaded header id to fetch older messages.
                    param("beforeMessageHeaderId", beforeMessageId)
                }
                .get()
                .map(::getContent)
                .map(wrap(deserializer::fromMessagesResponse))
    }

    /**
     * Looks a message up by messageBodyId, which is a different parameter from the header id that
     * getMessages pages by.
     */
    fun getMessage(messageBodyId: String): Single<MslkunMessage> {
        return clientManager.request("/mslkun/v1/message.json")
                .apply {
                    param("messageBodyId", messageBodyId)
                }
                .get()
                .map(::getContent)
                .map(wrap(deserializer::fromMessageResponse))
    }

    /**
     * Sends registerFrom and clientId by POST. Unlike the GET calls in this class,
     * fromMessageResponse is mapped directly rather than through wrap.
     */
    fun register(clientId: Int, registerFrom: String): Single<MslkunMessage> {
        return clientManager.request("/mslkun/v1/register.json")
                .apply {
                    param("registerFrom", registerFrom)
                    param("clientId", clientId)
                }
                .post()
                .map(::getContent)
                .map(deserializer::fromMessageResponse)
    }

    /**
     * Sends a POST with no parameters and never reads the body. The Single emits only the
     * response's isSuccessful flag.
     */
    fun bulkRegister(): Single<Boolean> {
        return clientManager.request("/mslkun/v1/bulkRegisterMsls.json")
                .post()
                .map { it.isSuccessful }
    }
}
