/*
 * No-argument callback that, on each run, builds a new block object from the captured sheet state
 * and passes it with the captured scope to kotlinx.coroutines.f_2.l, then returns Unit.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation;

import androidx.compose.material.ModalBottomSheetState;

import coroutine.LaunchScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowBottomSheetAction implements Function0 {
    public final LaunchScope scope;
    public final ModalBottomSheetState sheetState;

    public ShowBottomSheetAction(LaunchScope scope, ModalBottomSheetState sheetState) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The two nulls and the final 3 are passed unchanged; the sheet state is not touched here,
        // only handed to the new block.
        kotlinx.coroutines.f_2.l(this.scope, null, null, new BottomNavigationLayoutKt$BottomNavigationLayout$4$1$1$1$1(this.sheetState, null), 3);
        return Unit.INSTANCE;
    }
}
