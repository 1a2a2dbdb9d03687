/*
 * Wraps the Int paper ID as an inline value that works with both kotlinx serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * 臨床ダイジェスト論文ID
 */
@Serializable
@JvmInline
value class BraviRoPaperId(
    val value: Int,
): java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
