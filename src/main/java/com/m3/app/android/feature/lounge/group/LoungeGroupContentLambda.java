/*
 * Holds a screen's state object and callbacks so they can be passed as a two-argument function and
 * run later. Each constructor stores its arguments and fixes kind. invoke then casts the first
 * argument and forwards it to one of two screen functions, together with the stored fields in the
 * same order the constructor received them. The second argument must be an Integer, or the cast in
 * invoke throws ClassCastException.
 */
package com.m3.app.android.feature.lounge.group;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import domain.pharmacisttop.model.MitaRoItem;

// Composable lambda shared by two screens; kind selects which content is rendered.
public final class LoungeGroupContentLambda implements Function2 {

    public final Object state;

    public final Function0 onBack;

    public final Function1 onSelect;

    public final Function1 onAction;

    public final Function1 onRefresh;

    /**
     * Holds a Function0 when kind is 0 and a Function1 when kind is 1. invoke casts it back to
     * match, so storing the other arity would fail with ClassCastException only when invoke runs.
     */
    public final ja.f_2 onExtraA;

    /**
     * Either a Function0 (kind 0) or the CustomizeArea (kind 1), hence the Object type.
     */
    public final Object extraB;

    public final ja.f_2 onExtraC;

    public final Function1 onOpen;

    public final Function1 onClose;

    /**
     * Function2 for kind 0, Function1 for kind 1.
     */
    public final ja.f_2 onExtraD;

    /**
     * This is 0 for the LoungeGroupScreen constructor and 1 for the MitaRoItem
     * constructor, and invoke branches on it to pick the matching casts.
     */
    public final int kind;

    public LoungeGroupContentLambda(MitaRoItem mitaRoItem, Function0 onBack, Function1 onSelect, Function1 onAction, Function1 onRefresh, Function1 onOpen, Function1 onClose, Function1 onExtraA, CustomizeArea customizeArea, Function1 onExtraC, Function1 onExtraD, int changed) {
        kind = 1;
        state = mitaRoItem;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onExtraA = onExtraA;
        extraB = customizeArea;
        this.onExtraC = onExtraC;
        this.onExtraD = onExtraD;
    }

    public LoungeGroupContentLambda(LoungeGroupViewModel loungeGroupViewModel, Function0 onBack, Function1 onSelect, Function1 onAction, Function1 onRefresh, Function0 onExtraA, Function0 extraB, Function0 onExtraC, Function1 onOpen, Function1 onClose, Function2 onExtraD, int changed) {
        kind = 0;
        state = loungeGroupViewModel;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onRefresh = onRefresh;
        this.onExtraA = onExtraA;
        this.extraB = extraB;
        this.onExtraC = onExtraC;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onExtraD = onExtraD;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 1, or any value other than 0, reaches the default branch; only the two constructors
        // set kind, to 0 or 1.
        switch (kind) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                // Arguments follow the second constructor's parameter order, so reordering one
                // side requires the same change on the other.
                LoungeGroupScreenKt.LoungeGroupScreen((LoungeGroupViewModel) state, onBack, onSelect, onAction, onRefresh, (Function0)onExtraA, (Function0)extraB, (Function0)onExtraC, onOpen, onClose, (Function2)onExtraD, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                PharmacistTopSections.renderTopContent((MitaRoItem) state, onBack, onSelect, onAction, onRefresh, onOpen, onClose, (Function1)onExtraA, (CustomizeArea)extraB, (Function1)onExtraC, (Function1)onExtraD, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

        }

    }
}
