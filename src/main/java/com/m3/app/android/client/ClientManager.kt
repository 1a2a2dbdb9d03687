package com.m3.app.android.client

import app.api.provider.ApiBaseUrlProvider
import com.google.common.base.Optional
import io.reactivex.Single
import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Builds the requests of the legacy Rx clients: a path is resolved against the API's base URL.
 * Each verb returns a lazy Single that runs the call when subscribed and emits the response when its
 * status is 2xx. Another status fails it with an M3ApiException holding the response; a failure to
 * connect fails it with an M3ApiException holding the cause and no response.
 */
class ClientManager(
    private val okHttpClient: OkHttpClient,
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
) {
    fun request(path: String): RequestBuilder = RequestBuilder(apiBaseUrlProvider.apiBaseUrl + path)

    inner class RequestBuilder(private val url: String) {
        private val params = LinkedHashMap<String, String>()

        /** A null value leaves the parameter out. */
        fun param(name: String, value: Any?): RequestBuilder = apply {
            if (value != null) params[name] = value.toString()
        }

        fun get(): Single<Response> = execute("GET")

        fun post(): Single<Response> = execute("POST")

        fun put(): Single<Response> = execute("PUT")

        fun delete(): Single<Response> = execute("DELETE")

        // GET and DELETE send the parameters in the query, POST and PUT as a form body.
        private fun execute(method: String): Single<Response> = Single.fromCallable {
            val builder = okhttp3.Request.Builder()
            if (method == "GET" || method == "DELETE") {
                val httpUrl = url.toHttpUrl().newBuilder()
                params.forEach { (name, value) -> httpUrl.addQueryParameter(name, value) }
                builder.url(httpUrl.build()).method(method, null)
            } else {
                val form = FormBody.Builder()
                params.forEach { (name, value) -> form.add(name, value) }
                builder.url(url).method(method, form.build())
            }
            val response = try {
                okHttpClient.newCall(builder.build()).execute()
            } catch (e: IOException) {
                throw M3ApiException(e, Optional.absent())
            }
            if (!response.isSuccessful) {
                throw M3ApiException(Optional.of(response))
            }
            response
        }
    }
}
