/*
 * Three mutually exclusive screen states; only Success carries data: refresh status, certification
 * type and two target flags.
 */
package com.m3.app.android.feature.pharmacisttop

import app.domain.MedCertificationType

/**
 * 薬剤師トップ画面の画面状態
 */
sealed interface PharmacistTopState {
    /**
     * As data objects, Loading and Error are singletons with a readable toString.
     */
    data object Loading : PharmacistTopState
    data object Error : PharmacistTopState
    data class Success(
        val isRefreshing: Boolean,
        val medCertificationType: MedCertificationType,
        val isSizeChangeTarget: Boolean,
        val isPositionChangeTarget: Boolean,
    ) : PharmacistTopState
}
