/*
 * Models the id of a clinical digest item as either an article or a paper, each wrapping its own
 * typed id and exposing it as a plain Int through value.
 */
package com.m3.app.android.domain.clinical_digest.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
sealed class BraviRoItemId : JavaSerializable {
    abstract val value: Int

    @Serializable
    data class Article(val id: BraviRoArticleId) : BraviRoItemId(), JavaSerializable {
        /**
         * Delegates to the wrapped id, so an Article and a Paper can report the same value yet
         * stay unequal, because data class equality also compares the subtype.
         */
        override val value: Int get() = id.value

        companion object {
            private const val serialVersionUID = -9464L
        }
    }

    @Serializable
    data class Paper(val id: BraviRoPaperId) : BraviRoItemId(), JavaSerializable {
        override val value: Int get() = id.value

        companion object {
            private const val serialVersionUID = -204946524825L
        }
    }

    companion object {
        private const val serialVersionUID = -57L
    }
}
