/*
 * Carries the two career UI actions as data: one holds an ExternalApp and the other an app link.
 * Each toString leaves the Action suffix off the class name.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem
import com.m3.app.android.domain.externalApp.ExternalApp

sealed interface CareerUiAction {
    data class OpenPlayStoreAction(
        val externalApp: ExternalApp,
    ) : CareerUiAction {
        override fun toString(): String = "OpenPlayStore(externalApp=$externalApp)"
    }

    data class OpenAppAction(
        val appLink: CareerListItem.AppLink,
    ) : CareerUiAction {
        override fun toString(): String = "OpenApp(appLink=$appLink)"
    }
}
