/*
 * Carries the inputs of the three-band CaDesign test in AbTest: projectId and systemCode pick the
 * segment, and the three percentages give consecutive band widths.
 */
package com.m3.app.android.domain.abtest

/**
 * A null targetPercentage3 makes isCaDesignTarget3 return false.
 */
data class MurataSegmentMultiTargetItem(
    /**
     * プロジェクトID
     */
    val projectId: Int,
    /**
     * システムコード
     */
    val systemCode: Int,

    /**
     * ターゲットパーセント1
     */
    val targetPercentage1: Int,
    /**
     * ターゲットパーセント2
     */
    val targetPercentage2: Int,
    /**
     * ターゲットパーセント3
     */
    val targetPercentage3: Int?
) {
    override fun toString(): String {
        return "MurataSegmentMultiTargetItem(" +
            "projectId=ProjectId(value=$projectId), " +
            "systemCode=SystemCode(value=$systemCode), " +
            "targetPercentage1=$targetPercentage1, " +
            "targetPercentage2=$targetPercentage2, " +
            "targetPercentage3=$targetPercentage3" +
            ")"
    }
}
