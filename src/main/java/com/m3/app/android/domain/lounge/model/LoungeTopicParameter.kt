/*
 * Names a lounge topic either by id or by URI; the sealed hierarchy lets callers handle both cases
 * exhaustively, each serializable by kotlinx and Java.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable
import serializer.JavaUriSerializer
import java.net.URI

@Serializable
sealed class LoungeTopicParameter : java.io.Serializable {
    @Serializable
    data class Id(
        val id: LoungeTopicId,
    ) : LoungeTopicParameter() {
        companion object {
            private const val serialVersionUID: Long = -1403059673979280866
        }
    }

    @Serializable
    data class Url(
        val url: @Serializable(with = JavaUriSerializer::class) URI,
    ) : LoungeTopicParameter() {
        companion object {
            private const val serialVersionUID: Long = -1624488699087804053
        }
    }

    companion object {
        private const val serialVersionUID: Long = 7927912652242515413
    }
}
