/*
 * Holds one push notification category decoded with kotlinx.serialization and maps it to the
 * domain PushNotificationCategory, which keeps only the id, name, display order and enabled flag.
 */
package com.m3.app.android.infra.api.model.push

import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationCategoryId
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PushNotificationCategoryJson(
    // カテゴリマスタID
    val id: String,
    // カテゴリ名
    val name: String,
    // カテゴリ説明文
    val description: String? = null,
    // カテゴリの表示順
    val displayOrder: Int,
    val pushSetting: String,
    val displayType: String,
    // 'enabled' のときカテゴリのプッシュ通知が有効
    val permissionState: String,
    @SerialName("receive_times")
    val receiveTimes: List<String>,
) {
    fun toCategory(): PushNotificationCategory {
        // The id arrives as a string, so a non-numeric value such as "12a" gives null here and
        // throws ConvertException rather than falling back to a default id.
        val idInt = id.toIntOrNull()
            ?: throw ConvertException.PushNotification.Category("Failed to convert to PushNotificationCategory. id is not integer. id: $id", null)
        return PushNotificationCategory(
            id = PushNotificationCategoryId(idInt),
            displayOrder = displayOrder,
            name = name,
            isEnabled = permissionState == "enabled"
        )
    }
}
