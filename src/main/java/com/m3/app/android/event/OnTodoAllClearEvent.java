/*
 * Single-constant enum, so INSTANCE is the one shared value it can hold.
 */
package com.m3.app.android.event;

public enum OnTodoAllClearEvent {
    INSTANCE,
}
