/*
 * Prefecture as an id and name, serializable by kotlinx.serialization and Java.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoPrefecture(
    val id: ValvaRoPrefectureId,
    val name: String,
) : java.io.Serializable {
    companion object {
        /**
         * Changing this breaks reading previously Java-serialized prefectures.
         */
        private const val serialVersionUID = -1608642L
    }
}
