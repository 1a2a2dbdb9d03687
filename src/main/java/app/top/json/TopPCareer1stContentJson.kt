/*
 * Decodes one content item whose url and icon are optional, and converts it into a
 * PharmacistTopMelreLixContent with its ids wrapped in domain types.
 */
package app.top.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.melrelix.model.MelreLixContentId
import com.m3.app.android.domain.melrelix.model.MelreLixContentSourceId
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopPCareer1stContentJson")
data class TopPCareer1stContentJson(
    val id: Int,
    val contentType: String,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri? = null,
    @Serializable(with = UriSerializer::class)
    val icon: Uri? = null,
    val contentSource: TopPCareer1stContentSourceJson,
) {
    /**
     * Both id and contentSource.id are wrapped, and icon passes through as thumbnailUrl, which may
     * be null. Because url defaults to null, a missing url key still decodes. Only this conversion
     * fails on it, throwing ConvertException.PharmacistTop with the contentType in its message.
     */
    fun toContent() = PharmacistTopMelreLixContent(
        contentId = MelreLixContentId(id),
        contentSourceId = MelreLixContentSourceId(contentSource.id),
        title = title,
        thumbnailUrl = icon,
        detailUrl = url ?: throw ConvertException.PharmacistTop(
            message = "[TopPCareer1stContentJson] url is null. contentType=$contentType",
            cause = null,
        )
    )
}
