package domain.pharmacisttop.model

import serializer.UriSerializer

import android.net.Uri

import com.m3.app.android.domain.privoza.model.PrivoZaArticleId

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the serial name and toString use PharmacistTopPrivoZaArticle. Changing the serial name
 * stops stored data from decoding.
 */
@Serializable
@SerialName("com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPrivoZaArticle")
data class PharmacistTopArticle(
    val id: PrivoZaArticleId,
    val title: String,
    @Serializable(with = UriSerializer::class) val detailUrl: Uri
) {
    override fun toString(): String {
        return "PharmacistTopPrivoZaArticle(id=$id, title=$title, detailUrl=$detailUrl)"
    }

    companion object
}
