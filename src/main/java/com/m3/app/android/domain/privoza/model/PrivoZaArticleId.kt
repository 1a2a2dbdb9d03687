/*
 * Wraps an article's Int id so it can go through both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.privoza.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PrivoZaArticleId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -47L
    }
}
