/*
 * Closed set of badge kinds a shortcut can show; every kind is a singleton except Number, which
 * carries an integer.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

sealed interface BadgeState {
    data object Vod : BadgeState
    data class Number(val value: Int) : BadgeState
    data object Unviewed : BadgeState
    data object Broadcasting : BadgeState
    data object Unanswered : BadgeState
    data object Unregistered : BadgeState
    data object Reserve : BadgeState
}
