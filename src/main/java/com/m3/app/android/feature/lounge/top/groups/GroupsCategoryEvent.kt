package com.m3.app.android.feature.lounge.top.groups

import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import java.util.UUID

/**
 * グループメニュー画面のイベント
 */
sealed class GroupsCategoryEvent {
    /** イベントを一意に識別するラベル */
    val label: String = UUID.randomUUID().toString()

    /**
     * グループ一覧画面へ遷移する
     */
    data class NavigateToGroupList(val groupTag: LoungeGroupTag) : GroupsCategoryEvent()
}
