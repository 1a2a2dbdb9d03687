/*
 * Exposes an announcement store as a top-page section: both composables collect its state flow
 * with lifecycle awareness, one reporting whether a response exists and the other drawing an
 * AnnouncementItem for it.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import announcement.AnnouncementItem
import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.feature.topcommon.section.TopSection

internal class AnnouncementSection(
    private val announcementStore: AnnouncementStore,
) : TopSection {

    @Composable
    override fun hasItems(): Boolean {
        val response by announcementStore.stateFlow.collectAsStateWithLifecycle()
        return response != null
    }

    @Composable
    override fun render() {
        // Starts at null, so nothing is drawn until a non-null response arrives.
        val response by announcementStore.stateFlow.collectAsStateWithLifecycle(
            initialValue = null,
        )
        response?.let {
            AnnouncementItem(response = it)
        }
    }

    override val key: String
        get() = "Announcement"

    override val title: String
        get() = "Announcement"
}
