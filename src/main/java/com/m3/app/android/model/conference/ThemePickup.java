package com.m3.app.android.model.conference;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * PICKUP情報
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class ThemePickup implements Serializable {
    /**
     * pickupId
     */
    private final int id;
    /**
     * 学会タイトル
     */
    @Getter
    @NonNull
    private final String title;
    /**
     * pickup
     */
    @Getter
    @NonNull
    private final String pickupTypeName;
    /**
     * URL
     */
    @Getter
    @NonNull
    private final String url;
}
