/*
 * Wraps an article ID string in a value class that both kotlinx and Java serialization can handle.
 */
package com.m3.app.android.domain.medical_ai.model

import kotlinx.serialization.Serializable

/**
 * 医療AI. 記事 ID.
 */
@Serializable
@JvmInline
value class ElraVelArticleId(val value: String) : java.io.Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
