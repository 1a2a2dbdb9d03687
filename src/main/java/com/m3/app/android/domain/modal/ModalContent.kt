/*
 * Sealed modal payload contract: heading and eopContents plus the CustomizeAreaLoggable log URLs.
 */
package com.m3.app.android.domain.modal

import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable

public sealed interface ModalContent : CustomizeAreaLoggable {
    public val heading: String
    public val eopContents: String
}
