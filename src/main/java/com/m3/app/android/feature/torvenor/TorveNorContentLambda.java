/*
 * Stores the arguments of one of ten screen functions and replays that call when invoked with a
 * composer. Each constructor fixes type and spreads its arguments over six shared Object slots
 * plus onClick, in its own order. invoke switches on type, casts each slot back to the parameter
 * type that branch's target expects and calls it with the composer. A constructor and its branch
 * must agree on slot order, or the casts in invoke throw ClassCastException.
 */
package com.m3.app.android.feature.torvenor;

import android.net.Uri;

import androidx.lifecycle.L_2;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel;
import com.m3.app.android.feature.lounge.groupjoinrequest.GroupJoinRequestUiState;
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestScreenKt;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailScreenKt;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailKt;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailScreenKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailScreenKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailAnswerEnqueteKt;
import com.m3.app.android.feature.valvaro.top.ValvaRoTopScreenKt;
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryUiKt;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;
import com.m3.app.android.feature.todo.TodoScreenKt;
import com.m3.app.android.feature.todo.TodoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TorveNorContentLambda implements Function2 {
    public final int type;
    /**
     * A slot's contents depend on type, not on its name; for example, point holds a Point.M3Point
     * for type 6 but an ElvaRexArticle for type 3.
     */
    public final Object uri;
    public final Object label;
    public final Object point;
    public final Object title;
    public final Object detail;
    public final Object model;
    public final Function0 onClick;

    public TorveNorContentLambda(Function0 onClick, Function1 uri, Function1 label,
                                                Function1 point, Function1 title, Function1 detail, L_2 model, int changed, int type) {
        this.type = type;
        this.onClick = onClick;
        this.uri = uri;
        this.label = label;
        this.point = point;
        this.title = title;
        this.detail = detail;
        this.model = model;
    }

    /**
     * Type 0: stores the TorveNorRoute arguments in their call order, with the view model in
     * model.
     */
    public TorveNorContentLambda(Function1 uri, Function1 label, Function1 point, Function1 title,
                                                Function1 detail, Function0 onClick, TorveNorViewModel torveNorViewModel, int changed) {
        this.type = 0;
        this.uri = uri;
        this.label = label;
        this.point = point;
        this.title = title;
        this.detail = detail;
        this.onClick = onClick;
        this.model = torveNorViewModel;
    }

    public TorveNorContentLambda(GroupJoinRequestUiState groupJoinRequestUiState, Function0 onClick, Function0 title, Function1 uri,
                                                Function0 detail, Function0 model, Function1 label, int changed) {
        // The UI state goes in point and the six callbacks are spread over onClick, title, uri,
        // detail, model and label, matching the argument order in branch 1.
        this.type = 1;
        this.point = groupJoinRequestUiState;
        this.onClick = onClick;
        this.title = title;
        this.uri = uri;
        this.detail = detail;
        this.model = model;
        this.label = label;
    }

    public TorveNorContentLambda(Uri url, String healthConditionAiAnalysis, Point.M3Point point, String title,
                                                OnePointDetailLabel type, OnePointDetailLabel onePointDetailLabel, Function0 onClick, int changed) {
        // Holds plain values rather than callbacks; the parameter named type is an
        // OnePointDetailLabel stored in detail, and it does not set this.type.
        this.type = 6;
        this.uri = url;
        this.label = healthConditionAiAnalysis;
        this.point = point;
        this.title = title;
        this.detail = type;
        this.model = onePointDetailLabel;
        this.onClick = onClick;
    }

    public TorveNorContentLambda(ElvaRexArticle mediaArticle, InHouseBanner type, Function1 uri, Function1 label, Function0 onClick,
                                                Function0 detail, Function0 model, int changed) {
        // The article goes in point, and the InHouseBanner, whose parameter is named type, goes in
        // title.
        this.type = 3;
        this.point = mediaArticle;
        this.title = type;
        this.uri = uri;
        this.label = label;
        this.onClick = onClick;
        this.detail = detail;
        this.model = model;
    }

    public TorveNorContentLambda(DorranexMessageDetailContract.DorranexMessageDetailState dorranexMessageDetailState, androidx.compose.ui.h_2 modifier, Function1 uri, Function1 label,
                                                Function1 point, Function0 onClick, Function1 title, int changed) {
        // The state object goes in detail and the h_2 argument goes in model; branch 4 reads them
        // back from those slots.
        this.type = 4;
        this.detail = dorranexMessageDetailState;
        this.model = modifier;
        this.uri = uri;
        this.label = label;
        this.point = point;
        this.onClick = onClick;
        this.title = title;
    }

    public TorveNorContentLambda(OnePointDetailDetailViewModel onePointDetailDetailViewModel, Function0 onClick, Function0 model, Function1 uri,
                                                Function1 label, Function1 point, Function1 title, int changed) {
        // The view model goes in detail while model holds a Function0, the reverse of the type 8
        // layout.
        this.type = 5;
        this.detail = onePointDetailDetailViewModel;
        this.onClick = onClick;
        this.model = model;
        this.uri = uri;
        this.label = label;
        this.point = point;
        this.title = title;
    }

    public TorveNorContentLambda(ValvaRoTopViewModel valvaRoTopViewModel, Function1 uri, Function1 label, Function2 title,
                                                Function0 onClick, Function2 detail, Function2 model, int changed) {
        // The view model goes in point, and title, detail and model hold Function2 callbacks
        // rather than Function1 or Function0.
        this.type = 7;
        this.point = valvaRoTopViewModel;
        this.uri = uri;
        this.label = label;
        this.title = title;
        this.onClick = onClick;
        this.detail = detail;
        this.model = model;
    }

    public TorveNorContentLambda(TopCategoryViewModel topCategoryViewModel, Function0 onClick, Function1 uri, Function1 label,
                                                Function1 point, Function1 title, Function1 detail, int changed) {
        // The view model goes in model and the five Function1 callbacks fill uri through detail.
        this.type = 8;
        this.model = topCategoryViewModel;
        this.onClick = onClick;
        this.uri = uri;
        this.label = label;
        this.point = point;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The composer is the first argument; the second is read only as a Number, and every
        // branch returns Unit.a after its call.
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
        ((Number) changedObject).intValue();
        switch (this.type) {
            case 0:
                // Every branch passes the result of D(1) as the target's last argument, after the
                // composer.
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                TorveNorScreenKt.TorveNorRoute((Function1) this.uri, (Function1) this.label, (Function1) this.point, (Function1) this.title, (Function1) this.detail, (Function0) this.onClick, (TorveNorViewModel) this.model, composer, changedFlags);
                return Unit.a;
            case 1:
                int changedFlags2 = androidx.compose.runtime.a_2.D(1);
                LoungeGroupJoinRequestScreenKt.LoungeGroupJoinRequestContent((GroupJoinRequestUiState) this.point, (Function0) this.onClick, (Function0) this.title, (Function1) this.uri, (Function0) this.detail, (Function0) this.model, (Function1) this.label, composer, changedFlags2);
                return Unit.a;
            // No constructor here sets type 2, so this branch runs only through the general
            // constructor, with a ElraVelDetailViewModel in model.
            case 2:
                int changedFlags3 = androidx.compose.runtime.a_2.D(1);
                ElraVelDetailScreenKt.ElraVelDetailScreen((Function0) this.onClick, (Function1) this.uri, (Function1) this.label, (Function1) this.point, (Function1) this.title, (Function1) this.detail, (ElraVelDetailViewModel) this.model, composer, changedFlags3);
                return Unit.a;
            case 3:
                int changedFlags4 = androidx.compose.runtime.a_2.D(1);
                // These locals only apply the casts in ElvaRexDetail's parameter order; they add
                // no behaviour beyond the casts.
                final ElvaRexArticle mediaArticle = (ElvaRexArticle) this.point;
                final InHouseBanner inHouseBanner = (InHouseBanner) this.title;
                final Function1 uriFunction = (Function1) this.uri;
                final Function1 labelFunction = (Function1) this.label;
                final Function0 onClickFunction = this.onClick;
                final Function0<Unit> detailFunction = (Function0) this.detail;
                final Function0<Unit> modelFunction = (Function0) this.model;
                ElvaRexDetailKt.ElvaRexDetail(mediaArticle, inHouseBanner, uriFunction, labelFunction, onClickFunction, detailFunction, modelFunction, composer, changedFlags4);
                return Unit.a;
            case 4:
                int changedFlags5 = androidx.compose.runtime.a_2.D(1);
                // onClick is already typed Function0, so it is passed without a cast.
                DorranexMessageDetailScreenKt.DorranexDetailPager((DorranexMessageDetailContract.DorranexMessageDetailState) this.detail, (androidx.compose.ui.h_2) this.model, (Function1) this.uri, (Function1) this.label, (Function1) this.point, this.onClick, (Function1) this.title, composer, changedFlags5);
                return Unit.a;
            case 5:
                int changedFlags6 = androidx.compose.runtime.a_2.D(1);
                OnePointDetailDetailScreenKt.OnePointDetailDetailScreen((OnePointDetailDetailViewModel) this.detail, this.onClick, (Function0) this.model, (Function1) this.uri, (Function1) this.label, (Function1) this.point, (Function1) this.title, composer, changedFlags6);
                return Unit.a;
            case 6:
                int changedFlags7 = androidx.compose.runtime.a_2.D(1);
                // The only branch whose target receives stored data values instead of callbacks
                // besides onClick.
                OnePointDetailAnswerEnqueteKt.AnswerEnqueteCard((Uri) this.uri, (String) this.label, (Point.M3Point) this.point, (String) this.title, (OnePointDetailLabel) this.detail, (OnePointDetailLabel) this.model, (Function0) this.onClick, composer, changedFlags7);
                return Unit.a;
            case 7:
                int changedFlags8 = androidx.compose.runtime.a_2.D(1);
                ValvaRoTopScreenKt.ValvaRoTopScreen((ValvaRoTopViewModel) this.point, (Function1) this.uri, (Function1) this.label, (Function2) this.title, (Function0) this.onClick, (Function2) this.detail, (Function2) this.model, composer, changedFlags8);
                return Unit.a;
            case 8:
                int changedFlags9 = androidx.compose.runtime.a_2.D(1);
                TopCategoryUiKt.TopCategoryContent((TopCategoryViewModel) this.model, (Function0) this.onClick, (Function1) this.uri, (Function1) this.label, (Function1) this.point, (Function1) this.title, (Function1) this.detail, composer, changedFlags9);
                return Unit.a;
            default:
                // Reached for any type outside 0 to 8, which only the general constructor can
                // store.
                int changedFlags10 = androidx.compose.runtime.a_2.D(1);
                TodoScreenKt.TodoRoute((Function0) this.onClick, (Function1) this.uri, (Function1) this.label, (Function1) this.point, (Function1) this.title, (Function1) this.detail, (TodoViewModel) this.model, composer, changedFlags10);
                return Unit.a;
        }
    }
}
