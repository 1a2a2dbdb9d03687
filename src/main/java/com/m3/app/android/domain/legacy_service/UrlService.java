package com.m3.app.android.domain.legacy_service;

import android.net.Uri;

import com.m3.app.android.domain.eop.LauncherId;

import io.reactivex.Single;

/**
 * URL のクラス分け・変換・取得を行うサービス。
 */
public interface UrlService {
    /**
     * Each URL is classified into exactly one of these by classifyUrl.
     */
    enum UrlType {
        /**
         * 外部アプリで開くもの。
         */
        EXTERNAL_APP,
        /**
         * 動画と判定された。
         */
        VIDEO,
        /**
         * The following three constants carry no description, so their meaning rests on the
         * classifyUrl implementation.
         */
        MAKER_MR_CATEGORY,
        INTENT,
        M3COMAPP,
        /**
         * 別画面で開くもの。
         */
        NEW_ACTIVITY,
        /**
         * ダウンロード処理をするもの。
         */
        DOWNLOAD,
        /**
         * 電話番号。
         */
        PHONE_NUMBER,
        /**
         * 電子メール。
         */
        MAILTO,
        /**
         * universal link。
         */
        UNIVERSAL_LINK,

        /**
         * その他。
         */
        OTHER,
    }

    /**
     * URL を正規化する。
     *
     * @param url URL 文字列
     * @return 正規化された文字列
     */
    String normalizeUrl(String url);

    /**
     * URL のクラス分け。
     *
     * @param url URL
     * @return クラス分け
     */
    UrlType classifyUrl(String url);

    /**
     * URI がシステムで管轄出来るまたは取り扱うべきか。
     *
     * @param uri URI
     * @return 管轄または取り扱い可能であれば {@code true}
     */
    boolean isHandled(Uri uri);

    /**
     * URI がシステムが管轄する外部リンクか。
     *
     * @param uri URI
     * @return 外部リンクの場合は {@code true}
     */
    boolean isExternalUri(Uri uri);

    /**
     * URI に応じたアクションを起こす。
     *
     * @param uri URI
     */
    void openUri(Uri uri);

    /**
     * URL を非同期で取得する。
     *
     * @param url URL
     * @return URL の取得結果
     */
    Single<String> fetchUrl(String url);

    /**
     * URI を解決して得る。
     *
     * @param appUri アドレス
     * @return URI オブジェクト
     */
    Uri resolveUri(Uri appUri);

    /**
     * URI に対応するランチャー ID を返す。
     *
     * @param uri URI
     * @return ランチャー ID
     */
    LauncherId getLauncherId(Uri uri);

    /**
     * キャッシュを掃除する。
     */
    void clearCache();
}
