/*
 * Models each list row as either a lounge topic or a customize area with its own string key.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import app.lounge.LoungeTopic

/**
 * 一覧に表示するアイテムを表す
 */
sealed interface LatestTopicsItem {
    data class Topic(
        val topic: LoungeTopic,
    ) : LatestTopicsItem

    /**
     * The key field is what LatestTopicsListKey.CustomizeAreaKey builds its row key from.
     */
    data class CustomizeArea(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : LatestTopicsItem
}
