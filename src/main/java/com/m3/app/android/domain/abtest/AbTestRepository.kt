/*
 * Supplies the segment settings AbTest reads; a null item makes AbTest report not targeted.
 */
package com.m3.app.android.domain.abtest

import com.m3.app.android.domain.common.Result

interface AbTestRepository {
    /**
     * セグメント取得API
     */
    suspend fun fetchSegmentItem(): Result<MurataSegmentItem?>

    /**
     * セグメント複数ターゲット取得API
     */
    suspend fun fetchMultiTargetSegmentItem(): Result<MurataSegmentMultiTargetItem?>
}
