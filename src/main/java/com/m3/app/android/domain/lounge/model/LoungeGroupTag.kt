/*
 * Pairs a tag id with its name; as a data class, equality compares both fields.
 */
package com.m3.app.android.domain.lounge.model

public data class LoungeGroupTag(
    val id: LoungeGroupTagId,
    val name: String
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 606634822434595453L
    }
}
