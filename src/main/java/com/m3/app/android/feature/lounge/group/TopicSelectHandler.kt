/*
 * Invoking it passes the wrapped topic item's LoungeTopic to the supplied callback.
 */
package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeTopic

internal class TopicSelectHandler(
    private val callback: (LoungeTopic) -> Unit,
    private val action: LoungeGroupItem.Topic,
) : () -> Unit {
    override fun invoke() {
        callback(action.topic)
    }
}
