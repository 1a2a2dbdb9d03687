/*
 * Stores the arguments of three composable calls (the shortcut pager, a premium step screen and a
 * compact action point card) and replays the selected call when invoked with a Composer and an
 * Integer. Each constructor fixes switchId at 0, 1 or 2 and reuses the same fields, so uiState,
 * point and modifier change type with the id. invoke casts them back and sets bit 0 of the stored
 * flags before each call.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import cytevan.CyteVanPointStatus;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel;
import com.m3.app.android.feature.cytevan.top.topcategory.PointCardsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ServiceShortcutPagerLambda implements Function2 {
    /**
     * A Modifier for ids 0 and 2, but a Function1 callback for id 1.
     */
    public final Object modifier;
    public final Function0 onClick;
    public final Function0 onDismiss;
    /**
     * A Function1 callback for ids 0 and 1, but a Point.ActionPoint for id 2.
     */
    public final Object point;
    public final int changedFlags;
    /**
     * Holds a PagerState for id 0, a view model for id 1 and a point status for id 2.
     */
    public final Object uiState;
    public final int switchId;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced on, so stored flags of 4 become 5 before the call.
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function1 onSelect = (Function1) this.point;
                Function0 onDismiss = this.onDismiss;
                ServiceShortcutAndBrowsingHistoryScreens.ServiceShortcutPager((PagerState) this.uiState, (Modifier) this.modifier, this.onClick, onSelect, onDismiss, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // point and modifier both hold Function1 here and are passed in that order, so the
                // order of the constructor's last two callbacks decides which parameter each one
                // reaches.
                TestPremiumLpStep5ScreenKt.TestPremiumLpStep5Screen((TestPremiumLpStep5ViewModel) this.uiState, this.onClick, this.onDismiss, (Function1) this.point, (Function1) this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached only with switchId 2.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function0 onDismiss = this.onDismiss;
                Modifier modifier = (Modifier) this.modifier;
                PointCardsKt.ActionPointCardCompact((CyteVanPointStatus) this.uiState, (Point.ActionPoint) this.point, this.onClick, onDismiss, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public ServiceShortcutPagerLambda(PagerState pagerState, Modifier modifier, Function0 onClick, Function1 onSelect, Function0 onDismiss, int changedFlags) {
        this.switchId = 0;
        this.uiState = pagerState;
        this.modifier = modifier;
        this.onClick = onClick;
        this.point = onSelect;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    public ServiceShortcutPagerLambda(TestPremiumLpStep5ViewModel testPremiumLpStep5ViewModel, Function0 onClick, Function0 onDismiss, Function1 function1, Function1 function12, int changedFlags) {
        this.switchId = 1;
        this.uiState = testPremiumLpStep5ViewModel;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.point = function1;
        this.modifier = function12;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores actionPoint in point, the slot that the other two variants use for a callback.
     */
    public ServiceShortcutPagerLambda(CyteVanPointStatus pointStatus, Point.ActionPoint actionPoint, Function0 onClick, Function0 onDismiss, Modifier modifier, int changedFlags) {
        this.switchId = 2;
        this.uiState = pointStatus;
        this.point = actionPoint;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
}
