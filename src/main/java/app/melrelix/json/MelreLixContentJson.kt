/*
 * Decodes one content entry from JSON and turns it into a list item chosen by its contentType
 * string. A section header needs only the id and title, while a feature or an article also needs a
 * url and carries the content source id. An article also uses the source name as its description.
 * An unknown type, or a missing url, throws a ConvertException whose message includes the whole
 * entry.
 */
package app.melrelix.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixContentId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixContentSourceId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.melrelix.MelreLixContentJson")
data class MelreLixContentJson(
    val id : Int,
    val contentType: String,
    val title : String? = null,
    @Serializable(with = UriSerializer::class) val url : Uri? = null,
    @Serializable(with = UriSerializer::class) val icon : Uri? = null,
    val contentSource: MelreLixContentSourceJson,
) {
    companion object;

    fun toListItem(): MelreLixListItem {
        // A null title becomes an empty string, so no item is ever built with a null title.
        val titleString = title.orEmpty()
        when (contentType) {
            "sectionHeader" -> {
                return MelreLixListItem.SectionHeader(
                    id = MelreLixContentId(id),
                    title = titleString,
                )
            }
            "feature" -> {
                // This check also smart-casts url to non-null for detailUrl; icon may still be
                // null as imageUrl.
                if (url == null) {
                    throw ConvertException.MelreLix.ListItem.Feature("Failed to convert to Feature.\n$this", null)
                }
                return MelreLixListItem.Feature(
                    id = MelreLixContentId(id),
                    contentSourceId = MelreLixContentSourceId(contentSource.id),
                    title = title.orEmpty(),
                    imageUrl = icon,
                    detailUrl = url,
                )
            }
            "article" -> {
                if (url == null) {
                    throw ConvertException.MelreLix.ListItem.Article("Failed to convert to Article.\n$this", null)
                }
                return MelreLixListItem.Article(
                    id = MelreLixContentId(id),
                    contentSourceId = MelreLixContentSourceId(contentSource.id),
                    title = title.orEmpty(),
                    description = contentSource.name,
                    thumbnailUrl = icon,
                    detailUrl = url
                )
            }
            else -> {
                // Any other contentType lands here, including a known name in different case, such
                // as "Article".
                throw ConvertException.MelreLix.ListItem.Unknown(
                    message = "Failed to convert to ListItem.\n" +
                            "Unknown content type: $this",
                    cause = null,
                )
            }
        }
    }
}
