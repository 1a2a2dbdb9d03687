package com.m3.app.android.domain.conference.model

/** One more page of a category's topics; [hasNext] says whether a further page may follow. */
data class ConferenceAdditionalItems(
    val items: List<ConferenceListItem>,
    val hasNext: Boolean,
)
