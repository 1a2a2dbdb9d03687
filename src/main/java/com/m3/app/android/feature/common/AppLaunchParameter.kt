package com.m3.app.android.feature.common

import com.m3.app.shared.domain.m3app.M3App
import android.content.Intent

/**
 * アプリ起動のためのパラメータ
 */
interface AppLaunchParameter {
    /**
     * アプリ起動に必要なIntentを生成
     * @return アプリ起動に必要なIntent
     */
    fun createLaunchIntent(): Intent

    /**
     * パラメータに対応する起動対象のアプリ(M3App)
     */
    val app: M3App
}
