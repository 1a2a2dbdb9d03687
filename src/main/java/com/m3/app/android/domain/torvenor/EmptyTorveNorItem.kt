package com.m3.app.android.domain.torvenor

/**
 * ログインボーナス情報表示領域の非表示ペイロード。
 */
data object EmptyTorveNorItem : TorveNorItem
