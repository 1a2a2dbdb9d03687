package com.m3.app.android.feature.discover.top

import app.discover.content.DiscoverContent
import com.m3.app.android.domain.customizearea.CustomizeArea as CustomizeAreaModel

/**
 * Discover Top画面の状態を表すsealed interface
 *
 * - Content: DiscoverContentを表示する状態
 * - CustomizeArea: CustomizeAreaを表示する状態
 */
internal sealed interface DiscoverTopState {
    /**
     * DiscoverContent表示状態
     * @property discoverContent 表示するDiscoverContent
     */
    data class Content(
        val discoverContent: DiscoverContent
    ) : DiscoverTopState

    /**
     * CustomizeArea表示状態
     * @property customizeArea 表示するCustomizeArea
     * @property key 状態のキー
     */
    data class CustomizeArea(
        val customizeArea: CustomizeAreaModel,
        val key: String
    ) : DiscoverTopState
}
