/*
 * Actions for app-level events; NewUpdate carries an update notice.
 */
package com.m3.app.android.domain.app

import app.result.Action

sealed class AppAction : Action {
    sealed class UpdateAction : AppAction() {
        data class NewUpdate(val payload: AppUpdateNotice) : UpdateAction()
    }

}
