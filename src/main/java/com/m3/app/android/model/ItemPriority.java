/*
 * Declares four item priority levels, and ordinal() rises from HIGH (0) to LOWEST (3).
 */
package com.m3.app.android.model;

/**
 * アイテムの優先度。
 */
public enum ItemPriority {
    HIGH,
    MIDDLE,

    LOW,

    LOWEST;
}
