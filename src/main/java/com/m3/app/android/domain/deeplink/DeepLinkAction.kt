/*
 * Carries a parsed deep-link destination, with an optional source Uri, as a dispatchable action.
 */
package com.m3.app.android.domain.deeplink

import android.net.Uri
import app.result.Action

sealed class DeepLinkAction : Action {
    data class Dispatch(val appDeepLink: DeepLinkDestination, val uri: Uri?) : DeepLinkAction()
}
