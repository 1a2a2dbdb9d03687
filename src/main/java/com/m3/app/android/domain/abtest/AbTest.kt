/*
 * Decides A/B test membership by mapping systemCode and projectId to a segment from 0 to 99 and
 * checking it against percentages fetched from AbTestRepository. The three CaDesign checks share
 * caSegmentIndex and cut the segments into consecutive bands of widths targetPercentage1, 2 and 3.
 * With non-negative percentages these bands do not overlap. Each call fetches the item again, and
 * a missing item yields false.
 */
package com.m3.app.android.domain.abtest

import javax.inject.Inject
import kotlin.math.sqrt

/**
 * AbTestを実装しています
 */
class AbTest @Inject constructor(
    private val abTestRepository: AbTestRepository
) {

    /**
     * ターゲットかどうかを取得
     * セグメントが targetPercentage1 の範囲内の場合はtrueを返す
     *
     * @return Boolean ターゲットの場合はtrue・それ以外false
     */
    suspend fun isCaDesignTarget1(): Boolean {
        val item = abTestRepository.fetchMultiTargetSegmentItem().getOrNull() ?: return false

        val segment = caSegmentIndex(item = item)
        require(segment in 0 until SEGMENT_NUM)

        return segment in 0 until item.targetPercentage1
    }

    /**
     * ターゲットかどうかを取得
     * セグメントが targetPercentage1 の次の targetPercentage2 の範囲内の場合はtrueを返す
     *
     * @return Boolean ターゲットの場合はtrue・それ以外false
     */
    suspend fun isCaDesignTarget2(): Boolean {
        val item = abTestRepository.fetchMultiTargetSegmentItem().getOrNull() ?: return false

        val segment = caSegmentIndex(item = item)
        require(segment in 0 until SEGMENT_NUM)

        // E.g. with percentages 30, 30 and 20, segment 38 gives 8 here, so target 2 is true while
        // targets 1 and 3 are false.
        val normalizedSegment = segment - item.targetPercentage1

        return normalizedSegment in 0 until item.targetPercentage2
    }

    /**
     * ターゲットかどうかを取得
     * セグメントが targetPercentage1・2 の次の targetPercentage3 の範囲内の場合はtrueを返す
     *
     * @return Boolean ターゲットの場合はtrue・それ以外false
     */
    suspend fun isCaDesignTarget3(): Boolean {
        val item = abTestRepository.fetchMultiTargetSegmentItem().getOrNull() ?: return false

        val segment = caSegmentIndex(item = item)
        require(segment in 0 until SEGMENT_NUM)

        return item.targetPercentage3?.let { targetPercentage3 ->
            val targetPercentage1and2 = item.targetPercentage1 + item.targetPercentage2
            val normalizedSegment = segment - targetPercentage1and2

            normalizedSegment in 0 until targetPercentage3
        } ?: false
    }

    /**
     * 薬剤師キャリア 新プレミアムLP
     * ターゲットかどうかを取得
     *
     * @return Boolean ターゲットの場合はtrue・それ以外false
     */
    suspend fun isValvaRoNewPremiumLpTestTarget(): Boolean {
        val item = abTestRepository.fetchSegmentItem().getOrNull() ?: return false
        // Same formula as caSegmentIndex, applied to a MurataSegmentItem.
        val segment = sqrt(item.systemCode.toDouble() * item.projectId * 1.001001001E9)
            .rem(SEGMENT_NUM)
            .toInt()
        require(segment in 0 until SEGMENT_NUM)

        return segment in 0 until item.percentage
    }

    /**
     * @param item [MurataSegmentMultiTargetItem]
     * @return セグメント番号
     */
    private fun caSegmentIndex(item: MurataSegmentMultiTargetItem) = run {
        val product = item.systemCode.toDouble() * item.projectId
        // Example: systemCode 1 and projectId 1 give sqrt(1.001001001E9) ≈ 31638.6. Its remainder
        // by 100 truncates to segment 38. A negative product gives NaN, which toInt turns into 0.
        val root = sqrt(product * 1.001001001E9)
        val segment = root
            .rem(SEGMENT_NUM)
            .toInt()

        segment
    }

    companion object {
        /**
         * セグメント数
         */
        private const val SEGMENT_NUM = 100
    }
}
