/*
 * Runs one of two community top screen actions as a Kotlin no-argument function, chosen by kind
 * and applied to the fragment's view model. Kind 0 hands the view model's my-page coroutine block,
 * together with its view model scope, to a coroutine helper, then logs a tap event. Any other kind
 * asks the contents action creator to refresh.
 */
package com.m3.app.android.feature.community.top;

import androidx.lifecycle.ViewModelKt;

import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.Tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommunityTopLambda implements Function0 {
    public final CommunityTopFragment fragment;
    public final int kind;

    public CommunityTopLambda(CommunityTopFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        var fragment = this.fragment;
        switch (kind) {
            case 0: {
                var vm = fragment.getViewModel();
                // The block gets the view model and a null continuation.
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(vm), null, null,
                        new CommunityTopViewModel$onClickMyPageButton$1(vm, null), 3);
                Tracker tracker = vm.eopLogger;
                // Logs a community service tap on the community top screen, tagged my_page,
                // through the view model's tracker.
                EopLogger.sendSimple(tracker, EopService.Community, EopAction.Tap, tracking.EopScreen.CommunityTop.INSTANCE, "my_page");
                return Unit.INSTANCE;
            }
            default: {
                var vm = fragment.getViewModel();
                vm.contentsActionCreator.refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
