package com.m3.app.android.feature.search

import com.m3.app.android.feature.common.AppDeepLinkHandler

/**
 * The search screen's activity, on its Hilt base [HiltSearchActivity], injected by
 * `ActivityComponentImpl` (the deep-link handler that opens a chosen result). Only what its
 * injection sets is written: the screen it would show (`SearchScreen`), its view model, state and
 * effects and its domain exist nowhere, and nothing in the build opens it (it is not in the
 * manifest).
 */
class SearchActivity : HiltSearchActivity() {
    internal lateinit var deepLinkHandler: AppDeepLinkHandler
}
