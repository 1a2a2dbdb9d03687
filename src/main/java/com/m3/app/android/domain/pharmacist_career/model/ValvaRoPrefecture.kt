/*
 * Holds a prefecture id and name, and works with both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import dev.drewhamilton.poko.Poko
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
@Poko
class ValvaRoPrefecture(
    val id: ValvaRoPrefectureId,
    val name: String
) : Serializable {
    companion object {
        /**
         * Fixed UID keeps old Java-serialized data compatible.
         */
        private const val serialVersionUID: Long = -1608642
    }
}
