package com.m3.app.android.domain.torvenor

import com.m3.app.android.domain.common.Result

/**
 * ログインボーナス情報のリポジトリ。
 */
interface TorveNorRepository {
    /**
     * ログインボーナス情報を取得する。
     */
    suspend fun fetchItem(): Result<NotEmptyTorveNorItem>

    /**
     * ログインボーナス情報を保存する。
     * @param item 保存するログインボーナス情報
     */
    suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit>
}
