/*
 * Models career list entries as a serializable sealed type: either a job position or a link tied
 * to an external app.
 */
package com.m3.app.android.domain.career.model

import android.net.Uri
import com.m3.app.android.domain.externalApp.ExternalApp
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Because it is sealed, kotlinx.serialization writes a type discriminator naming the variant, and
 * a when over entries needs only these two cases.
 */
@Serializable
sealed class CareerListItem {
    @Serializable
    data class JobPosition(
        val title: String,
        val subTitle: String?,
        @Serializable(UriSerializer::class)
        val detailUrl: Uri,
        @Serializable(UriSerializer::class)
        val imageUrl: Uri?,
    ): CareerListItem()

    @Serializable
    data class AppLink(
        val title: String,
        @Serializable(UriSerializer::class)
        val detailUrl: Uri,
        val app: ExternalApp,
    ): CareerListItem()
}
