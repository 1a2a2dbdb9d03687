package com.m3.app.android.domain.torvenor

/**
 * ログインボーナス情報のペイロード。
 */
sealed interface TorveNorItem
