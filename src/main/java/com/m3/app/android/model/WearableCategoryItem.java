/*
 * Serializable, immutable snapshot of one item for wearable devices, holding a string id, a title,
 * an optional update time, extra info, optional thumbnail bytes and a path. fromCategoryItem
 * builds one from an item that has an id, and toString prints every field.
 */
package com.m3.app.android.model;

import com.google.common.base.Optional;

import java.io.Serializable;

import org.threeten.bp.ZonedDateTime;

/**
 * ウェアラブル端末向けの CategoryItem のモデル
 */
public class WearableCategoryItem implements Serializable {
    private static final long serialVersionUID = -4647058842652879698L;

    private final String id;
    private final String title;
    private final Optional<ZonedDateTime> updatedAt;
    private final String extraInfo;
    private final Optional<byte[]> thumbnail;
    private final String path;

    /**
     * Parameter order puts thumbnail before updatedAt, unlike the field order, so positional calls
     * must follow this signature.
     */
    public WearableCategoryItem(String id,
                                String title,
                                Optional<byte[]> thumbnail,
                                Optional<ZonedDateTime> updatedAt,
                                String extraInfo,
                                String path) {
        this.id = id;
        this.title = title;
        this.updatedAt = updatedAt;
        this.extraInfo = extraInfo;
        this.thumbnail = thumbnail;
        this.path = path;
    }

    public static WearableCategoryItem fromCategoryItem(CategoryItemWithId item, String path) {
        // The numeric id is turned into its decimal string, so 42 becomes "42", and no thumbnail
        // is set.
        return new WearableCategoryItem(
                String.valueOf(item.getId()),
                item.getTitle(),
                Optional.absent(),
                item.getUpdatedAt(),
                item.getExtraInfo(),
                path
        );
    }

    @Override
    public String toString() {
        return "WearableCategoryItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail=" + thumbnail +
                ", updatedAt=" + updatedAt +
                ", extraInfo='" + extraInfo + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
