package com.m3.app.android.feature.contents.drawer

import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

/**
 * Each event is a class rather than an object, so every emitted event gets its own name and can be
 * dismissed on its own.
 */
sealed class DrawerNavigationEvent {
    // Unique per instance, so dismissing an event removes only that instance
    val name: String = UUID.randomUUID().toString()

    class OpenAnnouncement : DrawerNavigationEvent()
    class LaunchTodoPlusApp : DrawerNavigationEvent()
    class LaunchCareerApp : DrawerNavigationEvent()
    class OpenMobileSite : DrawerNavigationEvent()
    class OpenAppInfo : DrawerNavigationEvent()
    class OpenPushSetting : DrawerNavigationEvent()
    class OpenPointHistory : DrawerNavigationEvent()
    class OpenAccountSettings : DrawerNavigationEvent()
    class LaunchWebinarApp : DrawerNavigationEvent()
    class OpenContactSetting : DrawerNavigationEvent()
    class ShowLogoutConfirmation : DrawerNavigationEvent()
    class OpenSettings : DrawerNavigationEvent()
    class OpenActionPointHistory : DrawerNavigationEvent()
    class NavigateEvent(val area: HasDetailUrl) : DrawerNavigationEvent()
}
