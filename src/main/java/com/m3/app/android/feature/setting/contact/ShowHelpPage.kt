/*
 * Asks the contact screen to open a fixed help page by emitting a one-shot web view effect.
 */
package com.m3.app.android.feature.setting.contact

import android.net.Uri
import com.m3.app.android.feature.setting.contact.ContactViewModel.UiEffect
import com.m3.app.android.util.ConsumableEvent

internal suspend fun ContactViewModel.showHelpPage() {
    val uri: Uri = Uri.parse("https://help.example/faq/member.html#h10")
    uiEvents.emit(ConsumableEvent(UiEffect.WebView(uri)))
}
