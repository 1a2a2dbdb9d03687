/*
 * Holds the drawer's state and turns its taps into queued navigation events and tracking logs. The
 * current user and the customize areas come from stores. Each new area list, and each drawer
 * opening, picks the area to show through RotatingPicker. Click handlers append events to
 * pendingEvents, which the UI reads from pendingEventsFlow. Events are removed only through
 * dismissEvent, so the UI must call it after handling each one or the event stays queued. The
 * download and row handlers send tap logs through the Eop logger under fixed keys.
 */
package com.m3.app.android.feature.contents.drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.user.UserActionCreator
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.domain.m3app.M3App
import com.m3.app.shared.feature.eop.EopRecommendFeature
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DrawerNavigationViewModel(
    private val drawerNavigationEopLogger: EopRecommendFeature,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val userActionCreator: UserActionCreator,
    userStore: UserStore,
) : ViewModel() {

    /**
     * mapNotNull drops states with no value, and stateIn starts collecting at once with null, so
     * the user is null until the store first holds one.
     */
    val currentUser = userStore.state
        .mapNotNull { it.valueOrNull }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * onOpening reads this through .value, so it must expose the latest area list synchronously.
     */
    val customizeArea = customizeAreaStore
        .observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.DrawerNavigation,
            coroutineScope = viewModelScope,
        )

    /**
     * Written by the init collector and by onOpening; onCustomizeAreaClicked does nothing while it
     * is null.
     */
    val selectedCustomizeArea = MutableStateFlow<CustomizeArea?>(null)
    init {
        customizeArea
            .onEach { customizeAreaList -> selectedCustomizeArea.value = RotatingPicker.nextItem(customizeAreaList) }
            .launchIn(viewModelScope)
    }


    /**
     * Events queue in tap order, and the same event can be queued more than once.
     */
    private val pendingEvents = MutableStateFlow<List<DrawerNavigationEvent>>(emptyList())
    val pendingEventsFlow = pendingEvents.asStateFlow()

    fun dismissEvent(shownEvent: DrawerNavigationEvent) {
        // Removes every queued event with the same name, not just the one shown, so two queued
        // taps of one row are both removed.
        pendingEvents.update { pendingEvents -> pendingEvents.filter { it.name != shownEvent.name } }
    }

    /**
     * Logs the view both to the customize area logger and as an Eop view event;
     * DrawerNavigationCallback and DrawerScrollListener both call it.
     */
    fun onCustomizeAreaDisplayed(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.View, TrackingKey.Drawer, "customize_area")
    }

    fun onOpening() {
        // The refresh runs in the background and is not awaited; the pick below uses the area list
        // already held.
        viewModelScope.launch { userActionCreator.refreshUserInfo() }
        selectedCustomizeArea.value = RotatingPicker.nextItem(customizeArea.value)
    }

    fun onDownloadCancelTapped(m3App: M3App) {
        // The when has no else, so it must name every M3App value; a new value needs a key here
        // and in onDownloadTapped.
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.Tap, TrackingKey.Drawer,
            when (m3App) {
                M3App.ToDoPlus -> "popup_pcrapp_download_cancel"
                M3App.Career -> "popup_m3career_download_cancel"
                M3App.EbookViewer -> "popup_ebookviewer_download_cancel"
                M3App.MyaApp -> "popup_myaapp_download_cancel"
                M3App.Webinar -> "popup_m3webinar_download_cancel"
            }
        )
    }

    fun onDownloadTapped(m3App: M3App) {
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.Tap, TrackingKey.Drawer,
            when (m3App) {
                M3App.ToDoPlus -> "popup_pcrapp_download"
                M3App.Career -> "popup_m3career_download"
                M3App.EbookViewer -> "popup_ebookviewer_download"
                M3App.MyaApp -> "popup_myaapp_download"
                M3App.Webinar -> "popup_m3webinar_download"
            }
        )
    }
    /**
     * A main menu row: each position queues its screen's event and logs the tap under the row's
     * key; the home row (3) switches the contents tab to the top page instead of queuing an event,
     * and the career app's row (2) sends no tap log. Any other position opens the point history.
     */
    fun onBannerPositionClicked(position: Int) {
        // Each case yields an event and a log key; for example, position 3 gives (null,
        // "smenu_home") and position 2 gives (LaunchCareerApp, null).
        val (event, contents) = when (position) {
            0 -> DrawerNavigationEvent.OpenAnnouncement() to "smenu_announcement"
            1 -> DrawerNavigationEvent.LaunchTodoPlusApp() to "smenu_myaapp"
            2 -> DrawerNavigationEvent.LaunchCareerApp() to null
            3 -> null to "smenu_home"
            4 -> DrawerNavigationEvent.OpenMobileSite() to "smenu_m3comsite"
            5 -> DrawerNavigationEvent.OpenAppInfo() to "smenu_application"
            6 -> DrawerNavigationEvent.OpenPushSetting() to "smenu_push"
            else -> DrawerNavigationEvent.OpenPointHistory() to "pointHistory"
        }
        if (event != null) {
            // Appends, so an earlier event not yet dismissed stays ahead of this one.
            pendingEvents.update { it + event }
        } else {
            contentsActionCreator.switchTab(M3Service.TOP)
        }
        contents?.let { drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey, it) }
    }

    /**
     * A secondary menu row: as the main rows, the position picks the event and the logged key; any
     * other position opens the action point history.
     */
    fun onBannerPositionSecondaryClicked(position: Int) {
        val (event, contents) = when (position) {
            0 -> DrawerNavigationEvent.OpenAccountSettings() to "smenu_account_settings"
            1 -> DrawerNavigationEvent.LaunchWebinarApp() to "smenu_m3webinar"
            2 -> DrawerNavigationEvent.OpenContactSetting() to "smenu_contact_m3"
            3 -> DrawerNavigationEvent.ShowLogoutConfirmation() to "smenu_logout"
            4 -> DrawerNavigationEvent.OpenSettings() to "smenu_disease"
            else -> DrawerNavigationEvent.OpenActionPointHistory() to "actionHistory"
        }
        // Every secondary position yields both an event and a key, so each tap both queues and
        // logs.
        pendingEvents.update { it + event }
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey, contents)
    }

    /** The row under the customize area counts among the secondary rows, at the position given. */
    fun onCustomizeAreaSecondaryClicked(position: Int) = onBannerPositionSecondaryClicked(position)

    /** The user's name and points: opens the point history, as the main rows' last entry. */
    fun onUserProfileClicked() = onBannerPositionClicked(POINT_HISTORY_POSITION)

    /** Opens the shown customize area's page; nothing is shown, nothing happens. */
    fun onCustomizeAreaClicked() {
        val area = selectedCustomizeArea.value ?: return
        customizeAreaEventLogger.logClick(area)
        // The area captured above is the one queued, even if selectedCustomizeArea changes
        // afterwards.
        pendingEvents.update { it + DrawerNavigationEvent.NavigateEvent(area) }
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.Tap, TrackingKey.Drawer, "customize_area")
    }

    private companion object {
        /**
         * No case in onBannerPositionClicked matches 7, so it takes the else branch and opens the
         * point history.
         */
        const val POINT_HISTORY_POSITION = 7
    }
}
