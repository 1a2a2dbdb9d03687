/*
 * Models career list entries as a sealed, serializable hierarchy, so a `when` over an item must
 * handle both job positions and external-app links.
 */
package career.model

import android.net.Uri
import com.m3.app.android.domain.externalApp.ExternalApp
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
sealed class CareerListItem {
    @Serializable
    data class JobPosition(
        val title: String,
        val subTitle: String?,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
        @Serializable(with = UriSerializer::class)
        val imageUrl: Uri?,
    ): CareerListItem()

    @Serializable
    data class AppLink(
        val title: String,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
        val app: ExternalApp,
    ): CareerListItem()
}
