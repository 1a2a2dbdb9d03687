/*
 * Supplies a menu screen with the campaign count, the loaded user and the customize area state for
 * one display site. It also forwards refresh and view-log calls to the action creators. An init
 * collector mirrors the area state into a mutable flow, which onOpening also syncs directly.
 */
package com.m3.app.android.feature.contents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeArea.DisplaySite
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserActionCreator
import com.m3.app.android.domain.user.UserStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.UiState
import state.UserState

class NavigationFragmentViewModel(
        val campaignActionCreator: CampaignActionCreator,
        campaignStore: CampaignStore,
        val customizeAreaActionCreator: CustomizeAreaActionCreator,
        customizeAreaStore: CustomizeAreaStore,
        val userActionCreator: UserActionCreator,
        userStore: UserStore
) : ViewModel() {

    val campaignCount: StateFlow<Int> = campaignStore.campaignCount

    /**
     * mapNotNull drops states that are not Loaded, so the value keeps the last loaded user (null
     * at first) instead of going null on a reload; Eagerly starts collecting at once.
     */
    val user: StateFlow<User?> = userStore.state.mapNotNull { state ->
        when (state) {
            is UserState.Loaded -> state.user
            else -> null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val customizeAreaState: StateFlow<UiState> = customizeAreaStore.observeCustomizeAreaChooser(DisplaySite.Menu01)

    // Area currently shown in the menu; refreshed from customizeAreaState
    val customizeAreaFlow: MutableStateFlow<CustomizeArea?> = MutableStateFlow(null)

    init {
        // This collector lives until viewModelScope is cancelled, and each emission overwrites
        // whatever customizeAreaFlow held.
        customizeAreaState.onEach {
            customizeAreaFlow.value = it.copy()
        }.launchIn(viewModelScope)
    }

    fun onOpening() {
        // The three refreshes are called in order in one coroutine, so one that throws stops the
        // later ones.
        viewModelScope.launch {
            campaignActionCreator.refreshCampaignCount()
            userActionCreator.refreshUserInfo()
            customizeAreaActionCreator.refreshCustomizeAreas(setOf(DisplaySite.Menu01))
        }
        // This does not wait for the launched refreshes, so it takes the state held right now;
        // refreshed states arrive later through the init collector.
        customizeAreaFlow.value = customizeAreaState.value.copy()
    }

    fun sendViewLog(customizeArea: CustomizeArea) {
        viewModelScope.launch {
            customizeAreaActionCreator.logCustomizeAreaView(customizeArea, "m3comapp_5_1")
        }
    }
}
