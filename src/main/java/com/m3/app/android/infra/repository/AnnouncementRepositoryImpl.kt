/*
 * Reads the announcement from the remote-config client and copies its title and message into the
 * domain Announcement. Any error other than cancellation becomes Result.Failure, and Success never
 * carries null.
 */
package com.m3.app.android.infra.repository

import app.core.toAppException
import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.announcement.AnnouncementRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.client.RemoteConfigClient
import java.util.concurrent.CancellationException

class AnnouncementRepositoryImpl(
    private val remoteConfigClient: RemoteConfigClient,
) : AnnouncementRepository {
    override fun fetchAnnouncement(): Result<Announcement?> = try {
        val announcement = remoteConfigClient.getAnnouncement()
        Result.Success(
            Announcement(
                title = announcement.title,
                message = announcement.message,
            )
        )
    } catch (c: CancellationException) {
        // Cancellation is rethrown instead of becoming a Failure, so a cancelled caller stops
        // rather than receiving an error result.
        throw c
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
