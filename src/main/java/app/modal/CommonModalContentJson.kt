package app.modal

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.UriSerializer2

/**
 * The fixed SerialName keeps the serial name stable if this class moves. Optional fields decode as
 * null when absent.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.modal.CommonModalContentJson")
data class CommonModalContentJson(
    val title: String,
    val url: String,
    val extra: String? = null,
    @Serializable(with = UriSerializer2::class)
    val thumbnailUrl: Uri? = null,
    val buttonTitle: String? = null,
    val buttonColor: String? = null,
)
