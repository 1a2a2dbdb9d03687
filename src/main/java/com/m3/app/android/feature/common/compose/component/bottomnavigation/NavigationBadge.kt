/*
 * Two kinds of badge: a text label, or a bare dot with no content.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

sealed interface NavigationBadge {

    /**
     * Badge内に文字列を表示します
     */
    data class Text(val text: String) : NavigationBadge

    /**
     * Badge内に数字や文字を表示せず、ただBadgeを表示します
     */
    data object Dot : NavigationBadge
}
