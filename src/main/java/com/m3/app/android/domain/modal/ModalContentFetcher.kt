/*
 * Fetches run as suspend calls per display site; a successful Result may still hold null instead
 * of a modal.
 */
package com.m3.app.android.domain.modal

import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.common.Result

/**
 * モーダルアプリが各配信元にモーダルコンテンツを要求するためのインターフェース
 */
interface ModalContentFetcher {
    suspend fun fetchModalContent(site: ModalContentDisplaySite): Result<ModalContent?>
}
