/*
 * Holds every argument of BottomNavigationContent and, when invoked with a Composer, calls it once
 * with those stored values. The second invoke argument must be a non-null Integer but is otherwise
 * ignored. The flag value given to the target always comes from the stored changed value, never
 * from that argument.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation;

import androidx.compose.foundation.layout.J_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomNavigationContentLambda implements Function2 {

    public final h_2 modifier;
    /**
     * The seven click callbacks are passed positionally in field order, first to seventh, so
     * swapping two in the constructor call swaps their positions in the target call.
     */
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function0 onThirdClick;
    public final Function0 onFourthClick;
    public final Function0 onFifthClick;
    public final Function0 onSixthClick;
    public final Function0 onSeventhClick;
    /**
     * ORed with 1 before it reaches a_2.D, so 0 and 1 both give 1 and 4 gives 5.
     */
    public final int changed;
    
    public final J_2 paddingValues;
    public final BottomNavigationUiState state;

    public BottomNavigationContentLambda(BottomNavigationUiState state, J_2 paddingValues, h_2 modifier, Function0 onFirstClick, Function0 onSecondClick, Function0 onThirdClick, Function0 onFourthClick, Function0 onFifthClick, Function0 onSixthClick, Function0 onSeventhClick, int changed) {
        this.state = state;
        this.paddingValues = paddingValues;
        this.modifier = modifier;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.onThirdClick = onThirdClick;
        this.onFourthClick = onFourthClick;
        this.onFifthClick = onFifthClick;
        this.onSixthClick = onSixthClick;
        this.onSeventhClick = onSeventhClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        ((Integer) changedFlags).getClass();
        // Recomputed on each invoke from the stored value, so repeated calls pass the same number.
        int updatedChanged = a_2.D(this.changed | 1);
        BottomNavigationUiState bottomNavigationUiState = this.state;
        J_2 paddingValues = this.paddingValues;
        h_2 modifier = this.modifier;
        Function0 onFirstClick = this.onFirstClick;
        Function0 onSecondClick = this.onSecondClick;
        Function0 onThirdClick = this.onThirdClick;
        Function0 onFourthClick = this.onFourthClick;
        Function0 onFifthClick = this.onFifthClick;
        Function0 onSixthClick = this.onSixthClick;
        Function0 onSeventhClick = this.onSeventhClick;
        BottomNavigationKt.BottomNavigationContent(bottomNavigationUiState, paddingValues, modifier, onFirstClick, onSecondClick, onThirdClick, onFourthClick, onFifthClick, onSixthClick, onSeventhClick, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
