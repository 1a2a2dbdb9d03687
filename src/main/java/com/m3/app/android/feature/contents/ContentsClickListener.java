/*
 * Click listener on a ContentsFragment with two actions chosen by code. Code 0 dismisses any
 * tooltip balloon, logs an smenu tap, touches the lazy drawer toggle and then calls c or r on the
 * drawer layout according to h, e and p. Any other code selects the TOP service and logs a
 * header_logo tap. Both events are logged under the Common service with the same tracking key.
 */
package com.m3.app.android.feature.contents;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.tracking.keys.TrackingKey;
import com.m3.app.android.domain.common.M3Service;
import com.m3.app.android.domain.contents.ContentsActionCreator;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.ContentsEopLogger;
import com.m3.app.shared.feature.eop.EopLogger;
import com.skydoves.balloon.Balloon;

import kotlin.reflect.KProperty;

public final class ContentsClickListener implements View.OnClickListener {

    public final int action;

    public final ContentsFragment contentsFragment;

    public ContentsClickListener(ContentsFragment contentsFragment, int i) {
        this.action = i;
        this.contentsFragment = contentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrackingKey.CommonKey commonKey = TrackingKey.CommonKey.INSTANCE;
        ContentsFragment contentsFragment = this.contentsFragment;
        switch (this.action) {
            case 0:
                // A null field means no balloon is held, and the dismiss step is skipped.
                Balloon balloon = contentsFragment.tooltipBalloon;
                if (balloon != null) {
                    balloon.dismiss();
                }
                ContentsEopLogger eopLogger = contentsFragment.getViewModel().eopLogger;
                eopLogger.getClass();
                EopLogger.sendSimple(eopLogger, EopService.Common, EopAction.Tap, commonKey, "smenu");
                ((ContentsFragment$DrawerToggle) contentsFragment.drawerToggle.getValue()).getClass();
                // 8388611 = Gravity.START
                int h = contentsFragment.getBinding().drawerLayout.h(8388611);
                // May be null; in that case the first test below is false and h alone decides.
                View drawerView = contentsFragment.getBinding().drawerLayout.e(8388611);
                // c runs only when drawerView exists, DrawerLayout.p(drawerView) is true and h is
                // not 2. Otherwise r runs unless h is 1. For example, h equal to 1 with the first
                // test false does nothing.
                if ((drawerView != null ? DrawerLayout.p(drawerView) : false) && h != 2) {
                    contentsFragment.getBinding().drawerLayout.c();
                } else if (h != 1) {
                    contentsFragment.getBinding().drawerLayout.r();
                }
                return;
            default:
                KProperty<Object>[] delegatedProperties = ContentsFragment.$$delegatedProperties;
                ContentsViewModel viewModel2 = contentsFragment.getViewModel();
                viewModel2.getClass();
                M3Service service = M3Service.TOP;
                // Under Kotlin's $default convention, mask 2 flags the second parameter, the null
                // here, to take its declared default.
                ContentsActionCreator.selectService$default(viewModel2.contentsActionCreator, service, null, 2);
                ContentsEopLogger eopLogger2 = viewModel2.eopLogger;
                eopLogger2.getClass();
                EopLogger.sendSimple(eopLogger2, EopService.Common, EopAction.Tap, commonKey, "header_logo");
                return;
        }
    }
}
