package com.m3.app.android.model;

import com.google.common.base.Optional;

import java.io.Serializable;

import org.threeten.bp.ZonedDateTime;

/**
 * Common interface for items held in a Category; getUpdatedAt is absent when no time is known.
 */
public interface CategoryItem extends Serializable {
    String getTitle();

    Optional<ZonedDateTime> getUpdatedAt();

    String getExtraInfo();

    boolean isEnabled();
}
