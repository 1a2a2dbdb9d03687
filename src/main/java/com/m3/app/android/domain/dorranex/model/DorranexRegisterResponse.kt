package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/**
 * 登録時のレスポンス
 */
@Serializable
data class DorranexRegisterResponse(
    val messageType: DorranexMessageType,
    val mrType: DorranexMrType,
    val mrId: DorranexMrId,
    val messageBodyId: DorranexMessageBodyId
)
