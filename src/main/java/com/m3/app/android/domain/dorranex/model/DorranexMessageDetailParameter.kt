/*
 * Bundles a message's type, MR type, MR id, body id and read state so it can be passed as one
 * value, serializable by both kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
data class DorranexMessageDetailParameter(
    val messageType: DorranexMessageType, // メッセージ種別
    val mrType: DorranexMrType, // MRの種別
    val mrId: DorranexMrId, // MRのID
    val messageBodyId: DorranexMessageBodyId, // メッセージ本文のID
    val isAlreadyRead: Boolean // 既読処理済みの場合はtrue
) : java.io.Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable while the field layout
         * stays compatible.
         */
        private const val serialVersionUID: Long = -32209L
    }
}
