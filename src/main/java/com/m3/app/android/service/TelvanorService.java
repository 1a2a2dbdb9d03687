package com.m3.app.android.service;

import android.app.Activity;

import com.google.common.base.Optional;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.domain.telvanor.WebConference;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.model.telvanor.TelvanorTimetable;

import java.util.List;

import io.reactivex.Single;

/**
 * Operations for webinars: launching, fetching the timetable and deciding whether a webinar can be
 * selected or reserved.
 */
public interface TelvanorService {

    /**
     * @param activity       アクティビティ
     * @param webConference  ウェビナー情報
     * @param launcherId     ロンチャーID
     */
    void launchWebconference(Activity activity, WebConference webConference, LauncherId launcherId);

    /**
     * Webconferenceのタイムテーブルを取得
     * @return タイムテーブル取得の非同期結果
     */
    Single<TelvanorTimetable> getTimetable();

    /**
     * 選択可能ならtrueを返す
     * @param categories カテゴリ
     */
    boolean isSelectable(List<Category<WebConference>> categories);

    /**
     * 予約可能な状態ならtrueを返す
     * @param webinar ウェビナー情報
     * @param time 時間
     * @return 予約可能ならtrue
     */
    boolean isReservable(WebConference webinar, Optional<Long> time);

    /**
     * @return  WebinarのBadgeの優先順位
     */
    LabelPriority getLabelPriority(WebConference webConference);

    /**
     * WebinarのBadgeの優先度。
     */
    enum LabelPriority {
        /**
         * Constants are listed from highest to lowest badge priority, so reordering them changes
         * any ordinal-based comparison.
         */
        PRIMARY,
        SECONDARY,
        TERTIARY,
        NORMAL
    }

    /**
     * Unlike the other methods here this returns nothing, so callers get no signal of success.
     */
    void storeConference(WebConference webConference);

}
