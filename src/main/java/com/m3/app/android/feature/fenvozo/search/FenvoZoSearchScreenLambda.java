/*
 * Bundles a screen's UI state with up to a dozen callbacks and renders one of three full-screen
 * composables when invoked as a composable function. Each constructor fixes the variant at 0, 1 or
 * 2 and stores its arguments in shared fields. Invoke switches on that variant, casts state and
 * the two ja.f_2 fields back to the types its composable takes, and passes every field in the
 * order that composable declares. Because the same fields carry different types per variant, a
 * field's meaning depends on which constructor built the instance.
 */
package com.m3.app.android.feature.fenvozo.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.feature.elvarex.top.ElvaRexTopScreenKt;
import com.m3.app.android.feature.elvarex.top.ElvaRexTopUiState;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopScreenKt;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FenvoZoSearchScreenLambda implements Function2 {
    // Selects which screen composable is rendered; set by the constructor used
    public final int variant;
    /**
     * Holds a FenvoZoSearchUiState, ElvaRexTopUiState or PharmacistCommunityTopUiState for
     * variants 0, 1 and 2 respectively.
     */
    public final Object state;
    public final Function0 firstAction;
    public final Function1 firstListener;
    public final Function1 secondListener;
    public final Function1 thirdListener;
    public final Function1 fourthListener;
    public final Function1 fifthListener;
    public final Function1 sixthListener;
    public final Function0 secondAction;
    /**
     * Carries a Function1 in variants 0 and 1 but a Function2 in variant 2, which is why invoke
     * casts it differently per branch.
     */
    public final ja.f_2 firstCallback;
    public final Function0 thirdAction;
    /**
     * Carries a Function0 in variant 0 and a Function2 in variants 1 and 2.
     */
    public final ja.f_2 secondCallback;

    /**
     * Parameters follow the order in which SearchScaffold takes them in invoke, so each field is
     * passed on in the position it was received.
     */
    public FenvoZoSearchScreenLambda(FenvoZoSearchUiState uiState, Function0 firstAction, Function1 firstListener, Function1 secondListener, Function1 thirdListener, Function1 fourthListener, Function1 fifthListener, Function1 sixthListener, Function0 secondAction, Function1 firstCallback, Function0 thirdAction, Function0 secondCallback, int flags) {
        // Variant 0 receives a FenvoZoSearchUiState; variant 0 in invoke must cast state back to
        // that type.
        this.variant = 0;
        this.state = uiState;
        this.firstAction = firstAction;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
        this.fourthListener = fourthListener;
        this.fifthListener = fifthListener;
        this.sixthListener = sixthListener;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.thirdAction = thirdAction;
        this.secondCallback = secondCallback;
    }

    /**
     * Argument order differs from the first constructor and mirrors ElvaRexTopContent's
     * parameter order, so the fields map straight through in invoke.
     */
    public FenvoZoSearchScreenLambda(ElvaRexTopUiState uiState, Function1 firstListener, Function0 firstAction, Function2 secondCallback, Function0 secondAction, Function1 secondListener, Function1 thirdListener, Function1 fourthListener, Function1 fifthListener, Function1 sixthListener, Function1 firstCallback, Function0 thirdAction, int flags) {
        this.variant = 1;
        this.state = uiState;
        this.firstListener = firstListener;
        this.firstAction = firstAction;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
        this.fourthListener = fourthListener;
        this.fifthListener = fifthListener;
        this.sixthListener = sixthListener;
        this.firstCallback = firstCallback;
        this.thirdAction = thirdAction;
    }

    /**
     * As with the ElvaRexTopUiState constructor, the order matches the composable it feeds, here
     * PharmacistCommunityScaffold. In that order thirdAction comes before sixthListener, and
     * firstCallback is a two-argument function.
     */
    public FenvoZoSearchScreenLambda(PharmacistCommunityTopUiState uiState, Function1 firstListener, Function0 firstAction, Function2 secondCallback, Function0 secondAction, Function1 secondListener, Function1 thirdListener, Function1 fourthListener, Function1 fifthListener, Function0 thirdAction, Function1 sixthListener, Function2 firstCallback, int flags) {
        this.variant = 2;
        this.state = uiState;
        this.firstListener = firstListener;
        this.firstAction = firstAction;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
        this.fourthListener = fourthListener;
        this.fifthListener = fifthListener;
        this.thirdAction = thirdAction;
        this.sixthListener = sixthListener;
        this.firstCallback = firstCallback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The switch mirrors the constructors. Since 0, 1 and 2 are the only values they assign,
        // the default branch is reached only by instances built with the
        // PharmacistCommunityTopUiState constructor.
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // The casts rely on variant 0 having been set only by the FenvoZoSearchUiState
                // constructor; mixing them would throw ClassCastException.
                FenvoZoSearchScreenKt.SearchScaffold((FenvoZoSearchUiState) this.state, this.firstAction, this.firstListener, this.secondListener, this.thirdListener, this.fourthListener, this.fifthListener, this.sixthListener, this.secondAction, (Function1) this.firstCallback, this.thirdAction, (Function0) this.secondCallback, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                // In this branch secondCallback is cast to Function2 and firstCallback to
                // Function1. This differs from variant 2, where both are cast to Function2.
                ElvaRexTopScreenKt.ElvaRexTopContent((ElvaRexTopUiState) this.state, this.firstListener, this.firstAction, (Function2) this.secondCallback, this.secondAction, this.secondListener, this.thirdListener, this.fourthListener, this.fifthListener, this.sixthListener, (Function1) this.firstCallback, this.thirdAction, composer, a_2.D(1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // Both callbacks are cast to Function2 here. The PharmacistCommunityTopUiState
                // constructor received them typed that way, so the casts succeed for instances it
                // built.
                PharmacistCommunityTopScreenKt.PharmacistCommunityScaffold((PharmacistCommunityTopUiState) this.state, this.firstListener, this.firstAction, (Function2) this.secondCallback, this.secondAction, this.secondListener, this.thirdListener, this.fourthListener, this.fifthListener, this.thirdAction, this.sixthListener, (Function2) this.firstCallback, composer, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
