/*
 * Serializable data class carrying a push notification's required id, category id and body, with
 * every other field wrapped in Guava Optional; m3Service is private and takes part only in the
 * generated equals, hashCode, copy and toString.
 */
package com.m3.app.android.model.push

import com.google.common.base.Optional
import com.m3.app.android.model.M3Service
import java.io.Serializable

data class PushNotificationMessage(
    val id: String,
    val categoryId: Int,
    val body: String,
    private val m3Service: Optional<M3Service>,
    val title: Optional<String>,
    val summary: Optional<String>,
    val imageUrl: Optional<String>,
    val largeImageUrl: Optional<String>,
    val uri: Optional<String>,
    val categoryName: Optional<String>
) : Serializable {
    companion object {
        /**
         * Fixed serialization version; changing it makes previously serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID = -95810585L
    }
}
