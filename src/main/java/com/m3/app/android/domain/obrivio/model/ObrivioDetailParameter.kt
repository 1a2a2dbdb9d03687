/*
 * Bundles a message body ID with a service type to choose a detail screen. The data class compares
 * both fields for equality.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

/**
 * マッくん詳細画面指定時のパラメータ
 */
@Serializable
data class ObrivioDetailParameter(
    val messageBodyId: ObrivioMessageBodyId,
    /**
     * サービス種別
     */
    val serviceType: ObrivioServiceType,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -32209L
    }
}
