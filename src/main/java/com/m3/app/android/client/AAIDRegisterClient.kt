/*
 * Registers an ad id with the server by posting a GraphQL mutation to "/graphql" and maps the
 * reply to a Boolean through RegisterResponseDeserializer, all inside one Single.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.RegisterResponseDeserializer
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import javax.inject.Inject

class AAIDRegisterClient {

    @field:Inject
    lateinit var clientManager: ClientManager

    @field:Inject
    lateinit var deserializer: RegisterResponseDeserializer

    /**
     * The negation of isLat is sent as isAdvertisingTrackingEnabled.
     */
    private fun buildRegisterQuery(aaid: String, isLat: Boolean): String {
        // The mutation sits inside a JSON string, so the quotes around aaid are escaped; isLat
        // true sends isAdvertisingTrackingEnabled: false.
        return "{\"query\":\"mutation SubmitAdId {submitAdId(input: " +
            "{adId: \\\"$aaid\\\", isAdvertisingTrackingEnabled: ${!isLat}}) {isSuccess}}\"}"
    }

    fun registerAdId(aaid: String, isLat: Boolean): Single<Boolean> {
        val query = buildRegisterQuery(aaid, isLat)

        return clientManager.akasakaClient("/graphql")
            .post(query)
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap(deserializer::fromRegisterResponse))
    }
}
