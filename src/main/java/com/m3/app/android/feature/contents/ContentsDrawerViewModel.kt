package com.m3.app.android.feature.contents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.shared.feature.eop.EopRecommendFeature
import kotlinx.coroutines.launch

/**
 * Holds the drawer's tracking feature and auth action creator for the contents drawer.
 */
class ContentsDrawerViewModel(
    val drawerNavigationEopLogger: EopRecommendFeature,
    val authActionCreator: AuthActionCreator
) : ViewModel() {
    /**
     * Ends the session; the auth store reports the logout, and the main screen returns to login.
     */
    fun logout() {
        viewModelScope.launch { authActionCreator.logout() }
    }
}
