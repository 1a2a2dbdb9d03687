/*
 * Wraps an integer article id so it serializes through both kotlinx serialization and Java
 * Serializable.
 */
package com.m3.app.android.domain.valrevex.model

import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
@JvmInline
value class ValreVexArticleId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID = -6334682731221L
    }
}
