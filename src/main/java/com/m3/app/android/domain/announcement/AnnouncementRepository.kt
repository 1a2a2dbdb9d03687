/*
 * Supplies the announcement as a Result whose value may be null.
 */
package com.m3.app.android.domain.announcement

import com.m3.app.android.domain.common.Result

interface AnnouncementRepository {
    fun fetchAnnouncement(): Result<Announcement?>
}
