/*
 * Zero-argument callback bound to a ConferenceTopFragment. On each invoke it fetches the view
 * model afresh; for action 0 it handles the disease button, and for any other action it asks the
 * contents action creator to update all services. It always returns Unit.INSTANCE.
 */
package com.m3.app.android.feature.conference.top;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConferenceTopCallback implements Function0<Unit> {

    public final int action;

    public final ConferenceTopFragment fragment;

    public ConferenceTopCallback(ConferenceTopFragment conferenceTopFragment, int action) {
        this.action = action;
        this.fragment = conferenceTopFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        ConferenceTopFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                ConferenceTopViewModel viewModel = fragment.getViewModel();
                // Throws NullPointerException here if the view model is null, before
                // onClickDiseaseButton runs.
                viewModel.getClass();
                OnClickDiseaseButtonKt.onClickDiseaseButton(viewModel);
                return Unit.INSTANCE;
            default:
                fragment.getViewModel().getContentsActionCreator().updateAllServices();
                return Unit.INSTANCE;
        }
    }
}
