/*
 * Function0 callback that calls navigate on the stored NavController with a fixed route chosen by
 * kind.
 */
package com.m3.app.android.feature.valvaro.searchcondition;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchConditionNavigationAction implements Function0<Unit> {
    public final int kind;
    public final NavController navController;

    public SearchConditionNavigationAction(NavController controller, int id) {
        this.kind = id;
        this.navController = controller;
    }

    @Override
    public final Unit invoke() {
        // kind 0 goes to "top". Every other value, for example 1 or -2, goes to "area".
        switch (this.kind) {
            case 0: {
                this.navController.navigate("top");
                return Unit.INSTANCE;
            }
            default: {
                this.navController.navigate("area");
                return Unit.INSTANCE;
            }
        }
    }
}
