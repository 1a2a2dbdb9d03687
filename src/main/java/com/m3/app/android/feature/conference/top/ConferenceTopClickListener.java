/*
 * Click listener whose Object target is read according to the action code. For 0 the target is a
 * ConferenceTopFragment: onClickFab runs on its view model, and then a Conference tap event tagged
 * topic_creation is logged. For 1 a ConferenceTopButtonsItem's search callback runs, and for any
 * other code a CustomizeAreaItem's click callback runs.
 */
package com.m3.app.android.feature.conference.top;

import android.view.View;

import app.listitem.CustomizeAreaItem;
import app.tracking.keys.TrackingKey;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.ConferenceTopEopLogger;
import com.m3.app.shared.feature.eop.EopLoggerKt;

public final class ConferenceTopClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ConferenceTopClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // A target of the wrong type for its code fails with ClassCastException when
                // clicked.
                ConferenceTopFragment fragment = (ConferenceTopFragment) this.target;
                ConferenceTopViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                OnClickFabKt.onClickFab(viewModel);
                // The event is logged only after onClickFab returns, so if that call throws,
                // nothing is sent.
                ConferenceTopEopLogger eopLogger = viewModel.getEopLogger();
                eopLogger.getClass();
                EopLoggerKt.sendSimple(eopLogger, EopService.Conference, EopAction.Tap, TrackingKey.ConferenceKey.INSTANCE, "topic_creation");
                return;
            case 1:
                ((ConferenceTopButtonsItem) this.target).getOnClickSearch().invoke();
                return;
            // Any other value: target must be a CustomizeAreaItem.
            default:
                ((CustomizeAreaItem) this.target).getOnClick().invoke();
                return;
        }
    }
}
