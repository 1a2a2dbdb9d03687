/*
 * Carries the inputs of a single-band test: projectId and systemCode pick the segment in AbTest,
 * and percentage is how many of the 100 segments are targeted.
 */
package com.m3.app.android.domain.abtest

data class MurataSegmentItem(
    /**
     * プロジェクトID
     */
    val projectId: Int,
    /**
     * システムコード
     */
    val systemCode: Int,
    /**
     * ターゲットパーセント
     */
    val percentage: Int
) {
    override fun toString(): String {
        return "MurataSegmentItem(" +
            "projectId=ProjectId(value=$projectId), " +
            "systemCode=SystemCode(value=$systemCode), " +
            "percentage=$percentage" +
            ")"
    }
}
