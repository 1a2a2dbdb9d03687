/*
 * Possible message states: OK, several reasons a message is unavailable, or UNKNOWN.
 */
package com.m3.app.android.model.dorranex;

public enum DorranexMessageStatus {
    OK,
    RELATION_NOT_EXISTS,
    MESSAGE_NOT_FOUND,
    MESSAGE_DELETED_BY_OWN,
    MESSAGE_RETRACTED, //配信取り消し
    MESSAGE_EXPIRED,
    UNKNOWN;
}
