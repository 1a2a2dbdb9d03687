package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/**
 * メッセージ種別. value is the wire value of the API's messageType; the order of the constants
 * is relied on by callers that judge by ordinal (0, 1: MR / 2: MYMR / 3: unregistered eDetail /
 * 4: unregistered vDetail).
 */
@Serializable
enum class DorranexMessageType(val value: String) {
    EDetail("EDetail"),
    PcEDetail("PcEDetail"),
    VDetail("VDetail"),
    UnregisteredMr("UnregisteredMR"),
    UnregisteredMyMr("UnregisteredMyMR"),
    ;

    companion object {
        /**
         * Throws IllegalArgumentException for a value that is none of the constants'.
         */
        fun parse(value: String): DorranexMessageType =
            entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("unknown DorranexMessageType: $value")
    }
}
