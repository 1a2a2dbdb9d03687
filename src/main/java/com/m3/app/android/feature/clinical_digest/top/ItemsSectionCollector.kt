/*
 * Turns loading flags into placeholder changes on the items section, building a new
 * DigestUpdateEvent for every true value received. LoadingVisibleAction drops repeated equal flags
 * before they reach this collector.
 */
package com.m3.app.android.feature.clinical_digest.top

import item.DigestUpdateEvent
import section.CommentScrollHelper

import kotlinx.coroutines.flow.FlowCollector

internal class ItemsSectionCollector(private val itemsSection: CommentScrollHelper) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Shows the placeholder while loading, removes it otherwise.
        if (value) {
            itemsSection.setPlaceholder(DigestUpdateEvent())
        } else {
            itemsSection.removePlaceholder()
        }
    }
}
