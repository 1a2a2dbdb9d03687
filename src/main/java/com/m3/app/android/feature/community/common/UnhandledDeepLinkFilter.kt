/*
 * Collector wrapper that passes deep-link events downstream only while their handled flag is
 * false, dropping handled ones without changing any flag.
 */
package com.m3.app.android.feature.community.common

import android.net.Uri
import author.Author
import kotlinx.coroutines.flow.FlowCollector
import ui.Event

/**
 * まだイベント処理がされていないことを保証するフィルター
 */
internal class UnhandledDeepLinkFilter(
    private val downstream: FlowCollector<Event<Pair<Author, Uri>>>
) : FlowCollector<Event<Pair<Author, Uri>>> {
    override suspend fun emit(value: Event<Pair<Author, Uri>>) {
        // handled が false のイベントのみ下流へ流す
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
