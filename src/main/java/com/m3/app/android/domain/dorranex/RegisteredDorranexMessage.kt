/*
 * Describes a stored message that is both a DorranexMessage and a DorranexParams, adding a header
 * id, receive time, expiry flag and status. Each with-method returns a message with one value
 * replaced, so callers must keep the returned instance.
 */
package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import java.time.ZonedDateTime

interface RegisteredDorranexMessage : DorranexMessage, DorranexParams {
    val headerId: String
    override val bodyId: String
    override val mrId: String
    val receiveTime: ZonedDateTime
    val isExpired: Boolean
    val status: DorranexMessageStatus

    fun withAlreadyRead(alreadyRead: Boolean): RegisteredDorranexMessage
    fun withStatus(status: DorranexMessageStatus): RegisteredDorranexMessage
    /**
     * Narrows the inherited return type so that chained calls stay typed as registered messages.
     */
    override fun withMkep(mkep: Optional<String>): RegisteredDorranexMessage
    fun withTc(tc: Optional<String>): RegisteredDorranexMessage
    override fun withPageContext(pageContext: Optional<String>): RegisteredDorranexMessage
    fun withDisplaySite(displaySite: Optional<String>): RegisteredDorranexMessage
    fun withDisplaySiteLowerCase(displaySiteLowerCase: Optional<String>): RegisteredDorranexMessage
}
