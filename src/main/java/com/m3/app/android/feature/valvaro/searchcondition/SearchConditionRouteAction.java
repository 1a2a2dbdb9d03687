/*
 * Function1 callback that receives a selected id, builds a route from it with
 * ChikenTopKt.withPrefix, and passes that route to NavController.l on the stored controller.
 */
package com.m3.app.android.feature.valvaro.searchcondition;

import androidx.navigation.NavController;

import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId;
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId;
import com.m3.app.android.feature.chiken.top.ChikenTopKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchConditionRouteAction implements Function1 {
    public final int kind;
    public final NavController navController;

    public SearchConditionRouteAction(NavController navController, int i) {
        this.kind = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object p0) {
        // kind 0 expects a ValvaRoAreaId and uses the "prefecture/" prefix. Any other kind expects
        // a ValvaRoPrefectureId and uses "city/". Passing the other id type throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0: {
                String id = ((ValvaRoAreaId) p0).getValue();
                String route = ChikenTopKt.withPrefix(id, "prefecture/");
                NavController.l(this.navController, route);
                return Unit.INSTANCE;
            }
            default: {
                String id2 = ((ValvaRoPrefectureId) p0).getValue();
                String route2 = ChikenTopKt.withPrefix(id2, "city/");
                NavController.l(this.navController, route2);
                return Unit.INSTANCE;
            }
        }
    }
}
