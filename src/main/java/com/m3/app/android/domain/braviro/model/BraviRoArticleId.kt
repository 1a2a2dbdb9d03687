/*
 * Wraps the Int article ID as an inline value, so it works with both kotlinx serialization and
 * Java serialization.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * 臨床ダイジェスト記事ID
 */
@Serializable
@JvmInline
value class BraviRoArticleId(
    val value: Int,
): java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
