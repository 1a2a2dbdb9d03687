/*
 * Sends any link whose first path segment is the survey service code to the survey tab's fixed
 * category, ignoring everything after that segment.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class EnqueteDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        // A missing or non-numeric first segment returns null before the code is compared.
        val service = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: return null
        return when (service) {
            // アンケートのサービスコード
            1037 -> {
                // 引数は無視して一覧を表示
                DeepLinkDestination.Tab(
                    service = M3Service.ENQUETE,
                    categoryId = EnqueteCategoryId.OneId.value,
                )
            }
            else -> null
        }
    }
}
