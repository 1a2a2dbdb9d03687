package com.m3.app.android.feature.contents.drawer

import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

/**
 * Each event is a class rather than an object, so every emitted event gets its own name and can be
 * dismissed on its own.
 */
sealed class DrawerEvent {
    // Unique per instance, so dismissing an event removes only that instance
    val name: String = UUID.randomUUID().toString()

    class ShowNotice : DrawerEvent()
    class ShowPoint : DrawerEvent()
    class ShowMyPage : DrawerEvent()
    class ShowSettings : DrawerEvent()
    class NavigateEvent(val customizeAreaNavigatable: HasDetailUrl) : DrawerEvent()
    class ShowHelp : DrawerEvent()
    class ShowInquiry : DrawerEvent()
    class ShowTerms : DrawerEvent()
    class ShowPrivacyPolicy : DrawerEvent()
    class ShowLicenses : DrawerEvent()
    class ShowAppList : DrawerEvent()
    class ShowLogoutConfirmation : DrawerEvent()
    class ShowQrCode : DrawerEvent()
    class ShowSearch : DrawerEvent()
}
