package domain.pharmacisttop.model

import android.net.Uri
import com.m3.app.android.domain.melrelix.model.MelreLixContentId
import com.m3.app.android.domain.melrelix.model.MelreLixContentSourceId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * コンテンツ
 *
 */
@Serializable
data class PharmacistTopMelreLixContent(
    /** コンテンツID */
    @SerialName("contentId") val contentId: MelreLixContentId,
    /** コンテンツ発信元ID */
    @SerialName("contentSourceId") val contentSourceId: MelreLixContentSourceId,
    /** タイトル */
    @SerialName("title") val title: String,
    /** サムネイルURL */
    @SerialName("thumbnailUrl") @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri?,
    /** 詳細ページURL */
    @SerialName("detailUrl") @Serializable(with = UriSerializer::class) val detailUrl: Uri,
)
