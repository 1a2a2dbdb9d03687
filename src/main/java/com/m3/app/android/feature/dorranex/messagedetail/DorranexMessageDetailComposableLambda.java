/*
 * Stores the arguments of one of four composable calls so that a Compose slot taking a Composer
 * and an Integer can replay that call later. Each constructor fills the shared fields and sets
 * switchingField. invoke then casts the fields back to the types its chosen composable expects, so
 * what a field holds depends on the selector. The two typed constructors fix the selector at 0 for
 * the message detail screen and at 1 for a single message. The general constructor takes the
 * selector from its last argument and serves the news article and news pager calls.
 */
package com.m3.app.android.feature.dorranex.messagedetail;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId;
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter;
import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.news.detail.NewsArticleKt;
import com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl;
import com.m3.app.android.feature.news.detail.NewsDetailScreenKt;
import com.m3.app.android.feature.news.detail.NewsDetailViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DorranexMessageDetailComposableLambda implements Function2 {
    /**
     * Chooses the call in invoke: 0 the message detail screen, 1 a message, 2 a news article, and
     * any other value the news detail pager. It must match the shape of the stored arguments, or
     * the casts fail with ClassCastException.
     */
    public final int switchingField;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function1 fourthHandler;
    /**
     * Holds a Function0 for selectors 0 and 1 and a Function2 for the news calls; invoke casts it
     * to match.
     */
    public final ja.f_2 callback;
    public final Object lastValue;

    /**
     * General constructor for the news calls. For selector 2, or any value outside 0 to 2, invoke
     * passes firstValue, the four handlers, then function1, function2, function12 and obj2, in the
     * same order as these parameters.
     */
    public DorranexMessageDetailComposableLambda(Object firstValue, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, Function1 function1, Function2 function2, Function1 function12, Object obj2, int i, int i2) {
        this.switchingField = i2;
        this.firstValue = firstValue;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.lastValue = function1;
        this.callback = function2;
        this.secondValue = function12;
        this.thirdValue = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int switching_field = this.switchingField;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and then dropped; a non-Integer value throws
        // ClassCastException and null throws NullPointerException before any composable runs.
        switch (switching_field) {
            case 0: {
                int changed = a_2.D(1);
                // Each case computes its last argument from a_2.D(1), the same value in all four
                // branches.
                DorranexMessageDetailScreenKt.DorranexMessageDetailScreen((DorranexMessageDetailViewModelImpl) this.firstValue, (Function0) this.callback, (Function0) this.secondValue, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, (Function0) this.thirdValue, (Function1) this.lastValue, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = a_2.D(1);
                // Argument order follows the typed constructor below: parameter, performance
                // parameter, category, the four handlers, the Function0 and then the view model.
                DorranexMessageKt.DorranexMessage((DorranexMessageDetailParameter) this.firstValue, (ProjectPerformanceParameter) this.secondValue, (DorranexCategoryId) this.thirdValue, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, (Function0) this.callback, (DorranexMessageViewModelImpl) this.lastValue, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = a_2.D(1);
                NewsArticleKt.NewsArticle((NewsDetailParameter) this.firstValue, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, (Function1) this.lastValue, (Function2) this.callback, (Function1) this.secondValue, (NewsArticleViewModelImpl) this.thirdValue, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = a_2.D(1);
                NewsDetailScreenKt.NewsDetailPager((NewsDetailViewModel.State) this.firstValue, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, (Function1) this.lastValue, (Function2) this.callback, (Function1) this.secondValue, (androidx.compose.ui.h_2) this.thirdValue, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Typed constructor for selector 0. The first Function0 goes to callback and the second to
     * secondValue, which matches the screen's parameter order in invoke.
     */
    public DorranexMessageDetailComposableLambda(DorranexMessageDetailViewModelImpl dorranexMessageDetailViewModelImpl, Function0 function0, Function0 function02, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function03, Function1 function15, int i) {
        this.switchingField = 0;
        this.firstValue = dorranexMessageDetailViewModelImpl;
        this.callback = function0;
        this.secondValue = function02;
        this.firstHandler = function1;
        this.secondHandler = function12;
        this.thirdHandler = function13;
        this.fourthHandler = function14;
        this.thirdValue = function03;
        this.lastValue = function15;
    }

    /**
     * Typed constructor for selector 1; the view model is stored last, in lastValue.
     */
    public DorranexMessageDetailComposableLambda(DorranexMessageDetailParameter dorranexMessageDetailParameter, ProjectPerformanceParameter projectPerformanceParameter, DorranexCategoryId dorranexCategoryId, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function0, DorranexMessageViewModelImpl dorranexMessageViewModelImpl, int i) {
        this.switchingField = 1;
        this.firstValue = dorranexMessageDetailParameter;
        this.secondValue = projectPerformanceParameter;
        this.thirdValue = dorranexCategoryId;
        this.firstHandler = function1;
        this.secondHandler = function12;
        this.thirdHandler = function13;
        this.fourthHandler = function14;
        this.callback = function0;
        this.lastValue = dorranexMessageViewModelImpl;
    }
}
