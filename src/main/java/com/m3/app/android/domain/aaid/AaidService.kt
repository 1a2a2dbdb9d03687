package com.m3.app.android.domain.aaid

/**
 * 広告IDの更新・管理インタフェースです
 */
interface AaidService {
    /**
     * 広告IDの登録処理を行います
     */
    suspend fun register()
}
