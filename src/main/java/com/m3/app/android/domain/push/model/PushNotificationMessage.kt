/*
 * Carries a push message's id, category and required body, plus optional display fields; as a data
 * class, its equality and copy include every constructor property, the private m3Service among
 * them.
 */
package com.m3.app.android.domain.push.model

import com.m3.app.android.domain.common.M3Service
import java.io.Serializable

data class PushNotificationMessage(
    val id: PushNotificationMessageId,
    val categoryId: PushNotificationMessageCategoryId,
    val body: String,
    private val m3Service: M3Service?,
    val title: String?,
    val summary: String?,
    val imageUrl: String?,
    val largeImageUrl: String?,
    val uri: String?,
    val categoryName: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -56L
    }
}
