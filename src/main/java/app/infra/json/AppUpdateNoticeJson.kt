package app.infra.json

import com.m3.app.android.domain.app.AppUpdateNotice
import kotlinx.serialization.Serializable

/**
 * The app update notice for this app version and OS version. No updateUrl means there is no
 * update to announce.
 */
@Serializable
data class AppUpdateNoticeJson(
    val message: String? = null,
    val updateUrl: String? = null,
    val isCancelable: Boolean = true,
) {
    fun toAppUpdateNotice(): AppUpdateNotice? {
        val url = updateUrl?.takeIf { it.isNotEmpty() } ?: return null
        return AppUpdateNotice(
            message = message,
            updateUrl = url,
            isCancelable = isCancelable,
        )
    }
}
