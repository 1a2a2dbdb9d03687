/*
 * Compose restart lambda that redraws one of several button-like composables, chosen by id, and
 * gives each the same captured click function. Id 0 draws SearchResultButton, 1 draws ImageButton,
 * 2 draws ActionButton, and any other id draws DeleteAccountNotice.
 */
package com.m3.app.android.feature.valvaro.searchresult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.m3.app.android.feature.valvaro.top.TopComponentsKt;
import com.m3.app.android.feature.setting.contact.ContactScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultScreenLambda implements Function2 {

    public final Function0 function;

    public final int id;

    public SearchResultScreenLambda(int changed, int id, Function0 function0) {
        this.id = id;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.function;
        // Every branch passes updateChangedFlags(1), whatever int the runtime handed in.
        switch (this.id) {
            case 0:
                SearchResultButtonKt.SearchResultButton(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 1:
                TopComponentsKt.ImageButton(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 2:
                TopComponentsKt.ActionButton(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // Ids outside 0 to 2, negative ones included, fall through to DeleteAccountNotice.
            default:
                ContactScreenKt.DeleteAccountNotice(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
