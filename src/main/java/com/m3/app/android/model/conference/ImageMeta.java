/*
 * Immutable image metadata holding an int id plus a title wrapped in Guava Optional, where the
 * wrapper must be non-null and absent() marks a missing title.
 */
package com.m3.app.android.model.conference;

import com.google.common.base.Optional;

import java.io.Serializable;

import lombok.NonNull;
import lombok.Value;

/**
 * 画像のメタ情報。
 */
@Value
public class ImageMeta implements Serializable {
    private static final long serialVersionUID = -3954841542882582812L;

    /**
     * 画像 ID。
     */
    int id;

    /**
     * タイトル。
     */
    @NonNull
    Optional<String> title;
}
