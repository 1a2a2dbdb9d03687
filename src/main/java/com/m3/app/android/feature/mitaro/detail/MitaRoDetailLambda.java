/*
 * Runs one of two actions against a MitaRoDetailActivity, chosen by the switchId fixed at
 * construction.
 */
package com.m3.app.android.feature.mitaro.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MitaRoDetailLambda implements Function0 {
    public final int switchId;
    public final MitaRoDetailActivity activity;

    public MitaRoDetailLambda(MitaRoDetailActivity mitaRoDetailActivity, int switchId) {
        this.switchId = switchId;
        this.activity = mitaRoDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MitaRoDetailActivity activity = this.activity;
        switch (this.switchId) {
            case 0:
                // Returns the boxed "arg_initial_index" intent extra, or 0 when the intent lacks
                // it.
                return Integer.valueOf(activity.getIntent().getIntExtra("arg_initial_index", 0));
            default:
                // Any id other than 0 opens the main screen through the activity's navigator.
                activity.getNavigator().openMain(activity);
                return Unit.INSTANCE;
        }
    }
}
