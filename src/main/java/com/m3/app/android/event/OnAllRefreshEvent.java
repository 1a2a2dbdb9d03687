/*
 * Enum with two constants, INSTANCE and EOP_UPDATE, and no fields.
 */
package com.m3.app.android.event;

public enum OnAllRefreshEvent {
    INSTANCE,
    EOP_UPDATE,
}
