/*
 * Holds a serializable book: its id, title and list of articles.
 */
package com.m3.app.android.domain.privoza.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivoZaBook(
    val id: PrivoZaBookId,
    val title: String,
    val articles: List<PrivoZaArticle>
)
