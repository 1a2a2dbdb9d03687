/*
 * Routing fields needed to open a message, Serializable for Java serialization. The with methods
 * return a copy with only mkep or pageContext replaced, as CommonDorranexParams does.
 */
package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import java.io.Serializable

interface DorranexParams : Serializable {
    fun withMkep(mkep: Optional<String>): DorranexParams
    val url: String
    val mrId: String
    val bodyId: String
    val pageContext: Optional<String>
    val mkep: Optional<String>
    val tc: Optional<String>
    val displaySite: Optional<String>
    val displaySiteLowerCase: Optional<String>
    val messageType: DorranexMessage.MessageType
    fun withPageContext(pageContext: Optional<String>): DorranexParams
}
