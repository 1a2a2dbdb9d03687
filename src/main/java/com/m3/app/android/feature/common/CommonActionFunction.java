/*
 * Runs one of five no-argument actions chosen by kind, each casting the three Object slots filled
 * at construction to the types that action needs. Kinds 0 to 3 have their own branch, and every
 * other value, negative ones included, falls to the default search-text branch. A slot of the
 * wrong type fails with a ClassCastException only when invoke runs, not when the object is built,
 * and every branch returns Unit.INSTANCE.
 */
package com.m3.app.android.feature.common;

import androidx.compose.ui.focus.q_2;

import com.m3.app.android.domain.deeplink.DeepLinkDestination;
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem;
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchUiState;
import com.m3.app.android.feature.pharmacisttop.section.PickupItem;
import com.m3.app.android.feature.search.SearchUiState;
import com.m3.app.android.navigator.TelvanorDetailNavigator;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import host.NavigationHost;
import app.lounge.LoungeGroup;

public final class CommonActionFunction implements Function0 {

    public final int kind;
    /**
     * What each slot holds depends on kind: for kind 2 primary is a LoungeGroup and the other two
     * are callbacks, while for kind 3 secondary is a PickupItem and tertiary is the list that is
     * searched.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public CommonActionFunction(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String text;
        switch (this.kind) {
            case 0:
                AppDeepLinkHandler appDeepLinkHandler = (AppDeepLinkHandler) this.primary;
                TelvanorDetailNavigator navigator = appDeepLinkHandler.telvanorDetailNavigator;
                // Only the gpid customize-area destination is handled, so tertiary must be that
                // exact subtype or the cast throws. Its id is wrapped as a GroupId, its
                // performance parameter and launcher id are forwarded unchanged, and secondary
                // serves as the host.
                DeepLinkDestination.CustomizeArea.CustomizeAreaSource.CustomizeAreaFromGpid source = (DeepLinkDestination.CustomizeArea.CustomizeAreaSource.CustomizeAreaFromGpid) ((DeepLinkDestination) this.tertiary);
                navigator.openTelvanorDetail((NavigationHost) this.secondary, new TelvanorDetailParameter.GroupId(source.id), source.projectPerformanceParameter, source.launcherId);
                return Unit.INSTANCE;
            // Clears the FenvoZo search text, then calls b() on the focus object only when the
            // field is not already focused.
            case 1:
                Function1 onFenvoZoTextChange = (Function1) this.primary;
                text = "";
                onFenvoZoTextChange.invoke(text);
                if (!((FenvoZoSearchUiState) this.secondary).isSearchFieldFocused) {
                    ((q_2) this.tertiary).b();
                }
                return Unit.INSTANCE;
            case 2:
                // Exactly one callback runs: secondary when the group is joining, tertiary
                // otherwise; neither callback's return value is used.
                boolean isJoining = ((LoungeGroup) this.primary).isJoining;
                Object onJoining = this.secondary;
                Object onNotJoining = this.tertiary;
                if (isJoining) {
                    ((Function0) onJoining).invoke();
                } else {
                    ((Function0) onNotJoining).invoke();
                }
                return Unit.INSTANCE;
            case 3:
                PharmacistTopPickupItem pharmacistTopPickupItem = ((PickupItem) this.secondary).item;
                // List.indexOf compares with equals and returns the first match, so an item found
                // at positions 2 and 5 passes 2, and an item not in the list passes -1.
                Integer index = Integer.valueOf(((List) this.tertiary).indexOf(pharmacistTopPickupItem));
                ((Function2) this.primary).invoke(pharmacistTopPickupItem, index);
                return Unit.INSTANCE;
            default:
                // Same steps as kind 1, but the focus flag is read from a SearchUiState instead of
                // the FenvoZo state.
                Function1 onSearchTextChange = (Function1) this.primary;
                text = "";
                onSearchTextChange.invoke(text);
                if (!((SearchUiState) this.secondary).isSearchFieldFocused) {
                    ((q_2) this.tertiary).b();
                }
                return Unit.INSTANCE;
        }
    }
}
