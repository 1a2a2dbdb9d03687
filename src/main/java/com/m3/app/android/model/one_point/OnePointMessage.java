/*
 * Immutable value type, built with Lombok @Value, holding the display data of one one-point
 * notice; each @NonNull field makes the generated constructor and withers throw
 * NullPointerException on null, so absent values must be passed as Optional.absent(). The @With
 * fields return a copy with only the read flag or one tracking string changed. The
 * CategoryItemWithId methods below report the item as enabled, time it by receipt and give no
 * extra info.
 */
package com.m3.app.android.model.one_point;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItemWithId;
import com.m3.app.android.model.ItemPriority;
import com.m3.app.android.model.Point;

import org.threeten.bp.ZonedDateTime;

import lombok.NonNull;
import lombok.Value;
import lombok.With;

/**
 * ワンポイントお知らせ表示用データ型。
 */
@Value
public class OnePointMessage implements CategoryItemWithId{

    /** お知らせID */
    int id;

    /** お知らせヘッダーID */
    @NonNull
    Optional<String> headerId;

    /** タイトル */
    @NonNull
    String title;

    /** 客先名 */
    @NonNull
    String clientName;

    /** MR名 */
    @NonNull
    Optional<String> mrName;

    /** 既読時の獲得ポイント */
    @NonNull
    Point.ActivityPoint readPoint;

    /** コンテンツ閲覧時の獲得ポイント */
    @NonNull
    Point.ActivityPoint contentsPoint;

    /** このお知らせで獲得しうるポイント合計 */
    @NonNull
    Point.ActivityPoint totalPoints;

    /** 遷移先URL */
    @NonNull
    String url;

    /** サービス種別 */
    @NonNull
    String serviceType;

    /** サムネイル画像URL */
    @NonNull
    String thumbnailUrl;

    /** メッセージを受け取った日時 */
    @NonNull
    ZonedDateTime receivedTime;

    /** 1つ目のラベル */
    @NonNull
    Optional<String> label;

    /** 1つ目の優先度フラグ */
    @NonNull
    ItemPriority priority;

    /** 2つ目のラベル */
    @NonNull
    Optional<String> label2;

    /** 2つ目の優先度フラグ */
    @NonNull
    ItemPriority priority2;

    /** 既読状態フラグ */
    @With
    boolean alreadyRead;

    /** mkep */
    @With
    @NonNull
    Optional<String> mkep;

    /** ページコンテキスト */
    @With
    @NonNull
    Optional<String> pageContext;

    /** 表示サイト */
    @With
    @NonNull
    Optional<String> displaySite;

    /** 表示サイト(小文字) */
    @With
    @NonNull
    Optional<String> displaySiteLowerCase;

    /** tc */
    @NonNull
    Optional<String> tc;

    /**
     * Every message is enabled; no field is consulted, so nothing here can hide an item.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        // receivedTime is @NonNull, so Optional.of never throws here and the update time is always
        // present.
        return Optional.of(receivedTime);
    }

    @Override
    public String getExtraInfo() {
        // Always empty, not built from fields such as label or mrName.
        return "";
    }

}
