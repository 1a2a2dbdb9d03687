/*
 * Wraps a LoungeGroup and a mode into a two-argument Kotlin function that, given a Composer and an
 * Integer, draws that group with one of two composables from MyGroupsCategoryContentKt.
 */
package com.m3.app.android.feature.lounge.top.mygroups;

import androidx.compose.runtime.Composer;

import app.lounge.LoungeGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MyGroupsCategoryContentSwitch implements Function2 {
    public final int mode;
    public final LoungeGroup group;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int mode = this.mode;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Only mode 0 calls GroupHeader; every other value, negatives included, calls GroupLabel,
        // and both branches pass 1 to the flags helper.
        switch (mode) {
            case 0:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    MyGroupsCategoryContentKt.GroupHeader(group, composer, updatedFlags);
                    return Unit.a;
                }
            default:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    MyGroupsCategoryContentKt.GroupLabel(group, composer, updatedFlags);
                    return Unit.a;
                }
        }
    }

    public MyGroupsCategoryContentSwitch(LoungeGroup group, int flags, int mode) {
        this.mode = mode;
        this.group = group;
    }
}
