package com.m3.app.android.model.eop;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * クーポンからの勤務先登録ができる画面一覧
 */
@AllArgsConstructor
public enum EopService {
    /**
     * ログイン画面
     */
    LOGIN("login-m3comapp"),
    /**
     * トップ画面
     */
    TOP("top-m3comapp"),
    /**
     * モーダル(プレミアム)
     */
    MODAL("modal-m3comapp"),
    /**
     * マーくん
     */
    DORRANEX("dorranex-m3comapp"),
    /**
     * ニュース(新☆着)
     */
    COVID19("covid19-m3comapp"),
    /**
     * ニュース
     */
    NEWS("news-m3comapp"),
    /**
     * ライフスタイル
     */
    LIFESTYLE("lifestyle-m3comapp"),
    /**
     * コミュニケーション
     */
    COMMUNITY("community-m3comapp"),
    /**
     * 薬剤師コミュニケーション
     */
    PCOMMUNITY("pcommunity-m3comapp"),
    /**
     * 学会
     */
    CONFERENCE("conference-m3comapp"),
    /**
     * 病気セレクト
     */
    SELECT("select-m3comapp"),
    /**
     * クイズ
     */
    QUIZ("quiz-m3comapp"),
    /**
     * ミスラくん
     */
    MSLKUN("mslkun-m3comapp"),
    /**
     * マイページ/ポイント獲得ページ
     */
    ONEPOINT("onepoint-m3comapp"),
    /**
     * アプリで参加ページ
     */
    TELVANOR("telvanor-m3comapp"),
    /**
     * アプリ内アンケート
     */
    ENQUETE("enquete-m3comapp"),
    /**
     * 薬剤師キャリアタブ
     */
    PCAREER("pcareer-m3comapp"),
    /**
     * 薬剤師キャリア初回登録チェック
     */
    PCAREER_FIRST("pcareer-1st-m3comapp"),
    /**
     * 各キャンペーン
     */
    CAMPAIGN("campaign-m3comapp"),
    /**
     * 共通ヘッダー
     */
    COMMON("common-m3comapp"),
    /**
     * アップデート
     */
    UPDATE("update-m3comapp"),
    /**
     * メニュー
     */
    MENU("menu-m3comapp"),
    /**
     * イベント
     */
    INFO("info-m3comapp"),
    /**
     * 各種設定
     */
    SETTING("setting-m3comapp"),
    /**
     * クリニカルタブ
     */
    CLINICAL("clinical-m3comapp"),
    /**
     * 医療機関登録・認証レジューム
     */
    CAREER("career-m3comapp"),
    /**
     * プッシュ選択
     */
    PUSH("push-m3comapp"),
    /**
     * インストール時プッシュ許諾
     */
    INSTALL("install-m3comapp"),
    /**
     * 薬剤師バリューチェック
     */
    PHARMACIST("pharmacist-column-feature-m3comapp"),
    /**
     * 上記以外
     */
    BASIC("m3comapp"),
    /**
     * TODO画面
     */
    TODO_SERVICE("modal-m3comapp"),
    /**
     * ログインボーナスのTODO画面
     */
    LOGIN_BONUS("modal-m3comapp"),
    /**
     * 会員FM
     */
    ELVAREX("elvarex-m3comapp"),
    /**
     * クリニック
     */
    CLINIC("clinic-m3comapp"),
    /**
     * チケン
     */
    CHIKEN("chiken-m3comapp"),
    /**
     * MEDICAL AI
     */
    MEDICAL_AI("elravel-m3comapp"),
    /**
     * 医療Wiki
     */
    IXNENIX("ixnenix-m3comapp"),
    /**
     * 認定薬剤師
     */
    NINTEIYAKUZAISHI("ninteiyakuzaishi-m3comapp");
    /**
     * ログ等に使用するサービス情報
     */
    @Getter
    private final String serviceName;
}
