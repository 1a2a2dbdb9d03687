/*
 * Possible states of a message: OK, several unavailable reasons, or UNKNOWN.
 */
package com.m3.app.android.domain.dorranex

enum class DorranexMessageStatus {
    OK,
    RELATION_NOT_EXISTS,
    MESSAGE_NOT_FOUND,
    MESSAGE_DELETED_BY_OWN,
    MESSAGE_RETRACTED,
    MESSAGE_EXPIRED,
    UNKNOWN,
}
