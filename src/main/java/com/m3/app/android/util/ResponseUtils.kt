package com.m3.app.android.util

import com.google.common.base.Optional
import com.m3.app.android.client.M3ApiException
import io.reactivex.functions.Function
import okhttp3.Response

/** Steps the legacy Rx clients map a response through: its body text, then a parser. */
object ResponseUtils {
    /** The body text; an empty string when the response has none. */
    fun getContent(response: Response): String = response.body?.string() ?: ""

    /** The parser as an Rx mapper; a failure to parse fails the stream with an M3ApiException holding the cause. */
    fun <A, T : Any> wrap(parser: (A) -> T): Function<A, T> = Function { input ->
        try {
            parser(input)
        } catch (e: Exception) {
            throw M3ApiException(e, Optional.absent())
        }
    }
}
