package com.m3.app.android.feature.contents

import androidx.lifecycle.ViewModel
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.shared.feature.eop.EopRecommendFeature

/**
 * Holds the drawer's tracking feature and auth action creator for the contents drawer.
 */
class ContentsDrawerViewModel(
    val drawerNavigationEopLogger: EopRecommendFeature,
    val authActionCreator: AuthActionCreator
) : ViewModel()
