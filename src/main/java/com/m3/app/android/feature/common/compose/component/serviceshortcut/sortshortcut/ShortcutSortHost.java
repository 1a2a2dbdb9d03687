/*
 * Declares an empty interface that types can implement only as a marker.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut;

public interface ShortcutSortHost {
}
