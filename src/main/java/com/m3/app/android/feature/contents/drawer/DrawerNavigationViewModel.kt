package com.m3.app.android.feature.contents.drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.RotatingPicker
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

/**
 * Holds drawer state: the signed-in user, the customize area list with one picked item, and a
 * queue of one-shot events that the screen consumes and then dismisses.
 */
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
     * Null values from the user store are dropped, so after the first user arrives this flow never
     * goes back to null; it starts as null until then.
     */
    val currentUser = userStore.userState
        .mapNotNull { it.value }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val customizeArea = customizeAreaStore
        .observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.DrawerNavigation,
            scope = viewModelScope,
        )

    /**
     * Starts as null and is replaced with a freshly picked item each time the customize area list
     * is emitted.
     */
    val selectedCustomizeArea = MutableStateFlow<RotatingPicker?>(null)
    init {
        customizeArea
            .onEach { customizeAreaList -> selectedCustomizeArea.value = RotatingPicker.nextItem(customizeAreaList) }
            .launchIn(viewModelScope)
    }


    /**
     * Events stay queued until the screen calls dismissEvent, so an event not yet shown survives a
     * collector that restarts.
     */
    private val pendingEvents = MutableStateFlow<List<DrawerEvent>>(emptyList())
    val pendingEventsFlow = pendingEvents.asStateFlow()

    /**
     * Matches on the per-instance name, so only the event that was shown is removed, even when
     * several events of the same class are queued.
     */
    fun dismissEvent(shownEvent: DrawerEvent) {
        pendingEvents.update { pendingEvents -> pendingEvents.filter { it.name != shownEvent.name } }
    }

    /**
     * Records both the customize area logger event and the drawer view event with the
     * "customize_area" label.
     */
    fun onCustomizeAreaDisplayed(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        drawerNavigationEopLogger.sendSimple(EopService.DrawerNavigation, EopAction.View, TrackingKey.Drawer, "customize_area")
    }

    /**
     * The user fetch runs in the background, while a new customize area item is picked right away
     * from the list already held, so each opening may show a different item.
     */
    fun onOpening() {
        viewModelScope.launch { userActionCreator.fetchUser()  }
        selectedCustomizeArea.value = RotatingPicker.nextItem(customizeArea.value)
    }

    /**
     * The when covers every M3App value with no else branch, so a new app value will not compile
     * until it gets a label here.
     */
    fun onDownloadCancelTapped(m3App: M3App) {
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

    /**
     * Same rule as onDownloadCancelTapped: each M3App value must map to a download label.
     */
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
}
