/*
 * Packages the state and callbacks of one of six screens as a two-argument function so the screen
 * can be composed later. Each of the six constructors records a distinct kind from 0 to 5 and
 * stores its arguments into shared generic fields. invoke switches on kind, casts the fields back
 * to the types that constructor accepted, and forwards them in the constructor's parameter order
 * to the matching screen or content function. The second argument must be an Integer, and the
 * first is passed through as the composer argument.
 */
package com.m3.app.android.feature.lounge.group;

import com.m3.app.android.feature.m3tv.top.M3TvTopComposablesKt;
import com.m3.app.android.feature.m3tv.top.M3TvTopUiState;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewsKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailScreenKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopScreenKt;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopUiState;
import com.m3.app.android.feature.privoza.top.PrivoZaTopKt;
import com.m3.app.android.feature.privoza.top.PrivoZaTopUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda shared by several screens; kind selects which content is rendered.
public final class LoungeGroupScreenLambda implements Function2 {

    /**
     * LoungeGroupUiState, M3TvTopUiState, ElvaRexDetailViewModel, MitaRoDetailViewModel,
     * PharmacistCommunityTopUiState or PrivoZaTopUiState for kinds 0 to 5. invoke casts it to the
     * type its kind implies.
     */
    public final Object state;

    public final Function0 onBack;

    public final Function0 onRefresh;

    /**
     * Function0 for kinds 0 to 3, Function2 for kind 4 and Function1 for kind 5, so a field typed
     * more narrowly would not fit all three.
     */
    public final ja.f_2 onOpen;

    /**
     * onExtraA and onExtraB are Function0 for kind 0 and Function1 for every other kind.
     */
    public final ja.f_2 onExtraA;

    public final ja.f_2 onExtraB;

    /**
     * Function0 for kind 0, Function2 for kind 4, and Function1 for kinds 1, 2, 3 and 5.
     */
    public final ja.f_2 onExtraC;

    public final Function1 onSelect;

    public final Function1 onAction;

    public final Function1 onClose;

    /**
     * The most varied slot: Function0 for kind 0, Function2 for kinds 1 and 5, Function1 for kinds
     * 2 and 3, and an androidx.compose.ui.h_2 for kind 4.
     */
    public final Object extraD;

    /**
     * Fixed by whichever constructor is chosen. The field is final, so one instance always renders
     * the same screen.
     */
    public final int kind;

    /**
     * For kind 0, all zero-argument callbacks share the Function0 shape, and invoke relies on this
     * when it casts onOpen through extraD.
     */
    public LoungeGroupScreenLambda(LoungeGroupUiState loungeGroupUiState, Function0 onBack, Function0 onRefresh, Function0 onOpen, Function0 onExtraA, Function0 onExtraB, Function0 onExtraC, Function1 onSelect, Function1 onAction, Function1 onClose, Function0 extraD, int changed) {
        kind = 0;
        state = loungeGroupUiState;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.onExtraA = onExtraA;
        this.onExtraB = onExtraB;
        this.onExtraC = onExtraC;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.extraD = extraD;
    }

    /**
     * For kind 1, the parameters start with the three Function1 callbacks, so the field each
     * argument lands in follows this order, not the field declaration order.
     */
    public LoungeGroupScreenLambda(M3TvTopUiState m3TvTopUiState, Function1 onSelect, Function1 onAction, Function1 onClose, Function0 onBack, Function1 onExtraA, Function1 onExtraB, Function1 onExtraC, Function0 onRefresh, Function2 extraD, Function0 onOpen, int changed) {
        kind = 1;
        state = m3TvTopUiState;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onBack = onBack;
        this.onExtraA = onExtraA;
        this.onExtraB = onExtraB;
        this.onExtraC = onExtraC;
        this.onRefresh = onRefresh;
        this.extraD = extraD;
        this.onOpen = onOpen;
    }

    public LoungeGroupScreenLambda(ElvaRexDetailViewModel elvaRexDetailViewModel, Function0 onBack, Function0 onRefresh, Function1 onSelect, Function1 onAction, Function1 onClose, Function1 onExtraA, Function1 onExtraB, Function1 onExtraC, Function1 extraD, Function0 onOpen, int changed) {
        kind = 2;
        state = elvaRexDetailViewModel;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onExtraA = onExtraA;
        this.onExtraB = onExtraB;
        this.onExtraC = onExtraC;
        this.extraD = extraD;
        this.onOpen = onOpen;
    }

    public LoungeGroupScreenLambda(MitaRoDetailViewModel mitaRoDetailViewModel, Function0 onBack, Function0 onRefresh, Function1 onSelect, Function1 onAction, Function1 onClose, Function1 onExtraA, Function1 onExtraB, Function0 onOpen, Function1 onExtraC, Function1 extraD, int changed) {
        kind = 3;
        state = mitaRoDetailViewModel;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onExtraA = onExtraA;
        this.onExtraB = onExtraB;
        this.onOpen = onOpen;
        this.onExtraC = onExtraC;
        this.extraD = extraD;
    }

    /**
     * Kind 4 is the only constructor that takes a non-function extra, and it is stored in extraD.
     */
    public LoungeGroupScreenLambda(PharmacistCommunityTopUiState pharmacistCommunityTopUiState, Function0 onBack, Function2 onOpen, Function1 onSelect, Function1 onAction, Function1 onClose, Function1 onExtraA, Function0 onRefresh, Function1 onExtraB, Function2 onExtraC, androidx.compose.ui.h_2 extraD, int changed) {
        kind = 4;
        state = pharmacistCommunityTopUiState;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onExtraA = onExtraA;
        this.onRefresh = onRefresh;
        this.onExtraB = onExtraB;
        this.onExtraC = onExtraC;
        this.extraD = extraD;
    }

    public LoungeGroupScreenLambda(PrivoZaTopUiState privoZaTopUiState, Function1 onSelect, Function1 onAction, Function1 onClose, Function1 onOpen, Function1 onExtraA, Function1 onExtraB, Function1 onExtraC, Function0 onBack, Function2 extraD, Function0 onRefresh, int changed) {
        kind = 5;
        state = privoZaTopUiState;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.onExtraA = onExtraA;
        this.onExtraB = onExtraB;
        this.onExtraC = onExtraC;
        this.onBack = onBack;
        this.extraD = extraD;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind outside 0 to 4 falls to the PrivoZaTop branch; the constructors only produce 0
        // to 5.
        switch (kind) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // Each cast matches a type that the kind 0 constructor declares, which is what
                // lets these casts succeed. Changing a parameter type there without changing the
                // cast here makes invoke throw ClassCastException.
                LoungeGroupScreenKt.LoungeGroupContent((LoungeGroupUiState)state, onBack, onRefresh, (Function0)onOpen, (Function0)onExtraA, (Function0)onExtraB, (Function0)onExtraC, onSelect, onAction, onClose, (Function0)extraD, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            case 1: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // Same argument order as the kind 1 constructor, with onSelect, onAction and
                // onClose coming before onBack.
                M3TvTopComposablesKt.M3TvTopContent((M3TvTopUiState)state, onSelect, onAction, onClose, onBack, (Function1)onExtraA, (Function1)onExtraB, (Function1)onExtraC, onRefresh, (Function2)extraD, (Function0)onOpen, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            case 2: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                ElvaRexDetailViewsKt.ElvaRexDetailScreen((ElvaRexDetailViewModel)state, onBack, onRefresh, onSelect, onAction, onClose, (Function1)onExtraA, (Function1)onExtraB, (Function1)onExtraC, (Function1)extraD, (Function0)onOpen, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            case 3: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // Kinds 2 and 3 share the first six argument positions. They differ after
                // onExtraB, where kind 3 places onOpen before onExtraC.
                MitaRoDetailScreenKt.MitaRoDetailScreen((MitaRoDetailViewModel)state, onBack, onRefresh, onSelect, onAction, onClose, (Function1)onExtraA, (Function1)onExtraB, (Function0)onOpen, (Function1)onExtraC, (Function1)extraD, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            case 4: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // extraD is cast to androidx.compose.ui.h_2 only in this branch, matching the kind
                // 4 constructor.
                PharmacistCommunityTopScreenKt.PharmacistCommunityList((PharmacistCommunityTopUiState)state, onBack, (Function2)onOpen, onSelect, onAction, onClose, (Function1)onExtraA, onRefresh, (Function1)onExtraB, (Function2)onExtraC, (androidx.compose.ui.h_2)extraD, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // onOpen is cast to Function1 here, whereas kinds 0 to 3 cast it to Function0 and
                // kind 4 casts it to Function2.
                PrivoZaTopKt.PrivoZaTopContent((PrivoZaTopUiState)state, onSelect, onAction, onClose, (Function1)onOpen, (Function1)onExtraA, (Function1)onExtraB, (Function1)onExtraC, onBack, (Function2)extraD, onRefresh, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

        }

    }
}
