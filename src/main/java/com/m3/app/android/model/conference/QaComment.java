/*
 * Immutable Q&A comment whose equals and hashCode use only id, so two instances with the same id
 * but different text, counts or permissions compare equal. withRecommendationCount and
 * withPermissions return copies with one field replaced. Every reference field is null-checked at
 * construction.
 */
package com.m3.app.android.model.conference;

import java.time.ZonedDateTime;
import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;
import lombok.With;

/**
 * Q&A のコメント 1 件分。同一性は ID のみで判定する。
 */
@Value
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class QaComment implements Serializable {
    private static final long serialVersionUID = -4571106102222745336L;

    /**
     * ID。
     */
    @EqualsAndHashCode.Include
    int id;

    /**
     * 投稿番号。
     */
    int postNumber;

    /**
     * 投稿者名。
     */
    @NonNull
    String authorName;

    /**
     * タイトル。
     */
    @NonNull
    String title;

    /**
     * 本文。
     */
    @NonNull
    String body;

    /**
     * 投稿日時。
     */
    @NonNull
    ZonedDateTime postedAt;

    /**
     * コメントが推薦された回数。
     */
    @With
    int recommendationCount;

    /**
     * 画像。
     */
    @NonNull
    List<ImageMeta> images;

    /**
     * 権限。
     */
    @NonNull
    @With
    QaCommentPermissions permissions;
}
