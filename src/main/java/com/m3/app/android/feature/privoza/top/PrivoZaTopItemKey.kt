/*
 * Gives each kind of PrivoZa top list entry a type name and a key string. Single entries such as
 * Header and Empty use the type itself as the key. Per-item entries append an identifier after a
 * colon: a Book key is "Book:" followed by the book's id, and a banner key uses its groupId. Book,
 * InHouseBanner and CustomizeArea are plain classes, so two instances built from the same item
 * compare by identity, and only their key strings match.
 */
package com.m3.app.android.feature.privoza.top

import com.m3.app.android.domain.privoza.model.PrivoZaBook

sealed interface PrivoZaTopItemKey {

    val type: String
    val key: String

    data object AdditionalLoading : PrivoZaTopItemKey {
        override val type: String = "AdditionalLoading"
        override val key: String = type
    }

    data object Header : PrivoZaTopItemKey {
        override val type: String = "Header"
        override val key: String = type
    }

    class InHouseBanner(
        inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
    ) : PrivoZaTopItemKey {
        override val type: String = "InHouseBanner"
        override val key: String = "$type:${inHouseBanner.groupId}"
    }

    class CustomizeArea(
        customizeArea: TopEvent.CustomizeArea,
    ) : PrivoZaTopItemKey {
        override val type: String = "CustomizeArea"
        override val key: String = "$type:${customizeArea.key}"
    }

    class Book(
        book: PrivoZaBook,
    ) : PrivoZaTopItemKey {
        override val type: String = "Book"
        override val key: String = "$type:${book.id}"
    }

    data object Empty : PrivoZaTopItemKey {
        override val type: String = "Empty"
        override val key: String = type
    }
}
