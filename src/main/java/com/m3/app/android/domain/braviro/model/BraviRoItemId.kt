/*
 * Marks an Int ID as either an article or a paper, so callers can branch on the subclass while
 * reading one shared value.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable

/**
 * ダイジェスト項目ID
 */
@Serializable
sealed class BraviRoItemId: java.io.Serializable {
    /**
     * Each subclass forwards this from its wrapped ID. An article and a paper with the same number
     * therefore give equal values, but the two objects are still unequal because they are
     * different data classes.
     */
    abstract val value: Int

    /**
     * 臨床ダイジェスト記事
     * @property id 臨床ダイジェスト記事ID
     */
    @Serializable
    data class Article(val id: BraviRoArticleId): BraviRoItemId(), java.io.Serializable {
        override val value: Int
            get() = id.value

        companion object {
            private const val serialVersionUID: Long = -9464L
        }
    }

    /**
     * 臨床ダイジェスト紹介論文
     * @property id 臨床ダイジェスト論文ID
     */
    @Serializable
    data class Paper(val id: BraviRoPaperId): BraviRoItemId(), java.io.Serializable {
        override val value: Int
            get() = id.value

        companion object {
            private const val serialVersionUID: Long = -204946524825L
        }
    }

    companion object {
        private const val serialVersionUID: Long = -57L
    }
}
