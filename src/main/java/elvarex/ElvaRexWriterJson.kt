/*
 * Decoded by kotlinx.serialization. No property has a default, so a body missing any key fails to
 * decode. accountImage is read by UriSerializer, and the nested longProfile is read as its own
 * JSON type.
 */
package elvarex

import android.net.Uri
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterLongProfile
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterProfile
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * The writer part of /elvarex/v1/writer.json.
 */
@Serializable
data class ElvaRexWriterJson(
    val id: Int,
    val name: String,
    val occupationsName: String,
    @Serializable(with = UriSerializer::class)
    val accountImage: Uri,
    val longProfile: ElvaRexWriterLongProfileJson,
    val categoryName: String,
    val followed: Boolean,
) {
    /**
     * Wraps the numeric id in ElvaRexWriterId and rebuilds the long profile from its html, css and
     * js. followed becomes isFollowing unchanged, and the other fields are copied as they are.
     */
    fun toDomain(): ElvaRexWriterProfile = ElvaRexWriterProfile(
        id = ElvaRexWriterId(id),
        name = name,
        occupationsName = occupationsName,
        accountImage = accountImage,
        longProfile = ElvaRexWriterLongProfile(
            html = longProfile.html,
            css = longProfile.css,
            js = longProfile.js,
        ),
        categoryName = categoryName,
        isFollowing = followed,
    )
}
