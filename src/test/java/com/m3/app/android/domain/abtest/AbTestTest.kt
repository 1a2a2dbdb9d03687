/*
 * Checks AbTest's group and target choices over a repository that returns fixed results. Both
 * items use system code 1 and project 1. The three percentages of the multi-target item set
 * consecutive ranges, and a design group is chosen when the fixed segment lies in its range.
 */
package com.m3.app.android.domain.abtest

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AbTestTest {

    /**
     * Returns the same result on every call, so each AbTest check sees the same item.
     */
    private class FakeRepository(
        val single: Result<MurataSegmentItem?>,
        val multi: Result<MurataSegmentMultiTargetItem?>,
    ) : AbTestRepository {
        override suspend fun fetchSegmentItem() = single
        override suspend fun fetchMultiTargetSegmentItem() = multi
    }

    // System code 1 and project 1 fall in segment 38 (sqrt(1.001001001e9) = 31638.59...).
    private fun abTest(percentage: Int, p1: Int, p2: Int, p3: Int?) = AbTest(
        FakeRepository(
            Result.Success(MurataSegmentItem(projectId = 1, systemCode = 1, percentage = percentage)),
            Result.Success(MurataSegmentMultiTargetItem(1, 1, p1, p2, p3)),
        ),
    )

    /**
     * Calls the three design checks in order, so index 0 is the first group.
     */
    private fun AbTest.groups() = runBlocking {
        listOf(isCaDesignTarget1(), isCaDesignTarget2(), isCaDesignTarget3())
    }

    @Test
    fun theSegmentFallsInTheGroupWhoseRangeHoldsIt() {
        // Groups 0-29, 30-49, 50-59: segment 38 is in the second.
        assertEquals(listOf(false, true, false), abTest(0, 30, 20, 10).groups())
        // Groups 0-38, 39-..: segment 38 is in the first.
        assertEquals(listOf(true, false, false), abTest(0, 39, 20, 10).groups())
        // Groups 0-9, 10-19, 20-39: the third; without a third percentage nobody is in it.
        assertEquals(listOf(false, false, true), abTest(0, 10, 10, 20).groups())
        // With p1=10 and p2=10 the first two groups end at 19, and with p3 null no third group
        // exists, so segment 38 falls in no group.
        assertEquals(listOf(false, false, false), abTest(0, 10, 10, null).groups())
    }

    @Test
    fun premiumLpTargetsTheSegmentsBelowThePercentageAndNobodyWithoutAnItem() = runBlocking {
        // A percentage of 39 includes segment 38, and 38 does not, so only segments strictly below
        // the percentage are targets.
        assertEquals(true, abTest(39, 0, 0, null).isValvaRoNewPremiumLpTestTarget())
        assertEquals(false, abTest(38, 0, 0, null).isValvaRoNewPremiumLpTestTarget())
        // Both a failed single-target fetch and a successful fetch that returns no multi-target
        // item answer false.
        val failing = AbTest(FakeRepository(Result.Failure(AppException.Network()), Result.Success(null)))
        assertEquals(false, failing.isValvaRoNewPremiumLpTestTarget())
        assertEquals(false, failing.isCaDesignTarget1())
    }
}
