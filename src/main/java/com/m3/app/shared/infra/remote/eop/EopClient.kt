/*
 * Posts one Eop event to a given URL as a form-encoded body. sendEop first replaces the event's
 * user agent with the current one. It then encodes the event to a JSON object and merges its
 * extras into that object. The result is wrapped in a one-element JSON array and sent as the
 * URL-encoded json form field, and the response body is read and ignored.
 */
package com.m3.app.shared.infra.remote.eop

import android.os.Build
import httpclient.ApiClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLParameter
import io.ktor.http.content.TextContent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import app.useragent.UserAgentProvider

class EopClient(
    private val apiClient: ApiClient,
    private val userAgent: UserAgentProvider,
) {
    private val eopPlatformConfig = EopPlatformConfig(
        model = Build.MODEL,
        systemVersion = Build.VERSION.RELEASE,
    )

    /**
     * With default settings encodeDefaults is off, so a property still at its default, such as
     * pagetype APP, is not written.
     */
    private val json: Json = Json { }

    suspend fun sendEop(url: String, eop: Eop) {
        val client = apiClient.client

        client.prepareRequest {
            url(url)
            setBody(
                TextContent(
                    // extrasをシリアライズ結果のJSONオブジェクトにマージする
                    // The event carries the user agent this client was given.
                    listOf(eop.copy(userAgent = userAgent.userAgent())).map {
                        val eopJson = json.encodeToJsonElement(Eop.serializer(), it).jsonObject
                            .toMutableMap()
                        // Extras are merged after encoding, so an extras key that matches a field
                        // name such as page replaces that field's value.
                        eopJson.putAll(it.extras)
                        eopJson
                    }.let {
                        // The array text is percent-encoded after json=, giving a body of the form
                        // json=%5B%7B...%7D%5D.
                        val encoded = json.encodeToString(
                            ListSerializer(MapSerializer(String.serializer(), JsonElement.serializer())),
                            it,
                        )
                        "json=${encoded.encodeURLParameter()}"
                    },
                    ContentType.Application.FormUrlEncoded,
                ),
            )
            method = HttpMethod.Post
        }
            .execute()
            .body<HttpResponse>()
    }
}
