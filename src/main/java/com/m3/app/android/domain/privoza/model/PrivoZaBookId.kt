/*
 * Wraps a book's Int id, which PrivoZaRepository.getBooks takes as its paging cursor.
 */
package com.m3.app.android.domain.privoza.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PrivoZaBookId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -140256182775216L
    }
}
