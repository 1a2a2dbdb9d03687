/*
 * Supplies the navigator and deep-link action creator that quiz screens depend on.
 */
package com.m3.app.android.feature.quiz.common

import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.navigator.CommonNavigator

interface QuizDependencies {
    val navigator: CommonNavigator
    val deepLinkActionCreator: DeepLinkActionCreator
}
