/*
 * Shows the store's current announcement as a top-screen section, or nothing when the store holds
 * none. hasItems and render both collect the store's state with the lifecycle, so the section
 * appears or hides as that state changes to or from null.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.feature.topcommon.component.section.AnnouncementSection as AnnouncementSectionComponent
import javax.inject.Inject

class AnnouncementSection @Inject constructor(
    private val announcementStore: AnnouncementStore
) : TopSection {
    override val title = "Announcement"

    override val key: String = "Announcement"

    @Composable
    override fun hasItems(): Boolean {
        // The no-argument overload exists only for a StateFlow, so this starts from the store's
        // current value instead of a default.
        val announcement = announcementStore.stateFlow.collectAsStateWithLifecycle().value

        return announcement != null
    }

    @Composable
    override fun render() {
        // If the collected value is null, nothing is drawn.
        val announcement =
            announcementStore
                .stateFlow
                .collectAsStateWithLifecycle(initialValue = null)
                .value
        if (announcement != null) {
            AnnouncementSectionComponent(
                announcement
            )
        }
    }
}
