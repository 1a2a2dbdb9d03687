/*
 * Actions for the announcement flow; UpdateAnnouncement carries the new value, which may be null.
 */
package com.m3.app.android.domain.announcement

import app.result.Action

sealed interface AnnouncementState : Action {
    data class UpdateAnnouncement(val announcement: Announcement?) : AnnouncementState
}
