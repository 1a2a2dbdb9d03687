/*
 * Holds the Announcements section's name and route, both the same literal string.
 */
package com.m3.app.feature.telvanor.top

data object AnnouncementsSection {
    val name: String = "Announcements"
    val route: String = "Announcements"
}
