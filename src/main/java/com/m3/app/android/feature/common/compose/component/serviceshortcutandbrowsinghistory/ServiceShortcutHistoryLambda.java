/*
 * Stores the arguments of five different composable calls and replays the selected one when
 * invoked with a Composer and an Integer. Each of the five constructors sets a fixed switchId from
 * 0 to 4 and spreads its values over the shared fields arg0 to arg3, onClick and onSelect, whose
 * real types depend on that id. invoke switches on the id, casts each field back and calls the
 * matching composable with the stored flags. Case 0 differs from the rest because it hands its
 * flags through a separate trailing parameter.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory;

import android.content.Context;
import android.net.Uri;

import app.navigation.ContextInitializer;
import cytevan.CyteVanPointStatus;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.torvenor.TorveNorScreenKt;
import com.m3.app.android.feature.torvenor.TorveNorState;
import com.m3.app.android.feature.dorranex.top.MrHeaderRow;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailKt;
import com.m3.app.android.feature.cytevan.top.topcategory.PointCardsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ServiceShortcutHistoryLambda implements Function2 {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Flag bits stored by the constructor; cases 1 to 4 set bit 0 on them before the call, while
     * case 0 passes them untouched as its last argument.
     */
    public final int changedFlags;
    public final Function0 onClick;
    /**
     * Its type depends on switchId: Function1 for 0 and 1, Function0 for 2 and 4, and an Integer
     * count for 3.
     */
    public final Object onSelect;
    /**
     * Fixed per constructor: 4 for the action point card, 2 for the header row, 1 for the success
     * content, 3 for the column header and 0 for the tab content; the value 4 lands in the default
     * branch.
     */
    public final int switchId;

    /**
     * Keeps three click callbacks apart in onClick, arg2 and onSelect, which the default case
     * passes in that same order.
     */
    public ServiceShortcutHistoryLambda(CyteVanPointStatus pointStatus, Point.ActionPoint actionPoint, Function0 onClick, Function0 secondClick, Function0 thirdClick, Modifier modifier, int changedFlags) {
        this.switchId = 4;
        this.arg0 = pointStatus;
        this.arg1 = actionPoint;
        this.onClick = onClick;
        this.arg2 = secondClick;
        this.onSelect = thirdClick;
        this.arg3 = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Unlike the other cases, the constant 1 is passed through D here and the stored
                // flags go unchanged as the final argument; with stored flags of 6, D receives 1
                // and 6 is passed last.
                int updatedFlags = androidx.compose.runtime.a_2.D(1);
                Function1 onSelect = (Function1) this.onSelect;
                int defaultFlags = this.changedFlags;
                ServiceShortcutAndBrowsingHistoryScreens.ServiceShortcutTabContent((ContextInitializer) this.arg0, (Context) this.arg1, (TabItem) this.arg2, (Modifier) this.arg3, this.onClick, onSelect, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // onSelect is passed before onClick, the reverse of field order; arg1 to arg3 are
                // all Function1, so swapped constructor arguments would still pass every cast but
                // reach the wrong parameters.
                TorveNorScreenKt.TorveNorSuccessContent((TorveNorState.Success) this.arg0, (Function1) this.onSelect, this.onClick, (Function1) this.arg1, (Function1) this.arg2, (Function1) this.arg3, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                MrHeaderRow.HeaderRow((Uri) this.arg0, (String) this.arg1, (String) this.arg2, (String) this.arg3, this.onClick, (Function0) this.onSelect, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // onSelect holds an Integer in this variant; the cast accepts null, which reaches
                // ColumnHeader unchanged.
                Integer count = (Integer) this.onSelect;
                Function0 onClick = this.onClick;
                MitaRoDetailKt.ColumnHeader((String) this.arg0, (Uri) this.arg1, (String) this.arg2, (ZonedDateTime) this.arg3, count, onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached only with switchId 4, the one value not matched above.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function0 thirdClick = (Function0) this.onSelect;
                Modifier modifier = (Modifier) this.arg3;
                PointCardsKt.ActionPointCard((CyteVanPointStatus) this.arg0, (Point.ActionPoint) this.arg1, this.onClick, (Function0) this.arg2, thirdClick, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public ServiceShortcutHistoryLambda(Uri uri, String str, String str2, String str3, Function0 onClick, Function0 onSecondClick, int changedFlags) {
        this.switchId = 2;
        this.arg0 = uri;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg3 = str3;
        this.onClick = onClick;
        this.onSelect = onSecondClick;
        this.changedFlags = changedFlags;
    }

    public ServiceShortcutHistoryLambda(TorveNorState.Success success, Function1 onSelect, Function0 onClick, Function1 function12, Function1 function13, Function1 function14, int changedFlags) {
        this.switchId = 1;
        this.arg0 = success;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.arg1 = function12;
        this.arg2 = function13;
        this.arg3 = function14;
        this.changedFlags = changedFlags;
    }

    public ServiceShortcutHistoryLambda(String str, Uri uri, String str2, ZonedDateTime zonedDateTime, Integer count, Function0 onClick, int changedFlags) {
        this.switchId = 3;
        this.arg0 = str;
        this.arg1 = uri;
        this.arg2 = str2;
        this.arg3 = zonedDateTime;
        this.onSelect = count;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * flags is dropped here; only changedFlags is kept, and case 0 later passes it as the trailing
     * argument.
     */
    public ServiceShortcutHistoryLambda(ContextInitializer contextInitializer, Context context, TabItem tabItem, Modifier modifier, Function0 onClick, Function1 onSelect, int flags, int changedFlags) {
        this.switchId = 0;
        this.arg0 = contextInitializer;
        this.arg1 = context;
        this.arg2 = tabItem;
        this.arg3 = modifier;
        this.onClick = onClick;
        this.onSelect = onSelect;
        // Only the second flag value is kept; the first is not needed when recomposing.
        this.changedFlags = changedFlags;
    }
}
