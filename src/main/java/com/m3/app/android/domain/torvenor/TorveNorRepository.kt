package com.m3.app.android.domain.torvenor

import java.io.Serializable

/**
 * ログインボーナス情報のリポジトリ。
 */
interface TorveNorRepository {
    /**
     * ログインボーナス情報を取得する。
     */
    suspend fun fetchItem(): Serializable?

    /**
     * ログインボーナス情報を保存する。
     * @param item 保存するログインボーナス情報
     */
    suspend fun saveItem(item: NotEmptyTorveNorItem): Serializable?
}
