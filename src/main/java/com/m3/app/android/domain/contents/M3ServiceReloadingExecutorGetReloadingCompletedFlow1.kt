/*
 * Implements a suspend function type taking six Unit values; each call ignores all of them and
 * returns Unit without suspending.
 */
package com.m3.app.android.domain.contents

internal class M3ServiceReloadingExecutorGetReloadingCompletedFlow1 :
    suspend (Unit, Unit, Unit, Unit, Unit, Unit) -> Unit {
    override suspend operator fun invoke(
        item1: Unit,
        item2: Unit,
        item3: Unit,
        item4: Unit,
        item5: Unit,
        item6: Unit,
    ) = Unit
}
