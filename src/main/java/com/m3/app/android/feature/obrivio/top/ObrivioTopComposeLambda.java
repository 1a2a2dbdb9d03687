/*
 * Packs the arguments for one of three composables into shared fields and replays them when called
 * as Compose content with a Composer and a changed value. Each constructor overload maps its
 * parameters onto the same fields in its own way. invoke reads classId to cast each field back to
 * the type that overload stored, then calls the matching function.
 */
package com.m3.app.android.feature.obrivio.top;

import android.net.Uri;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFormsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 shared by three composables. The constructor overload fixes classId: 0
 * ObrivioItemCard, 1 MrCard, 2 formTextField. The Object fields change type per classId and are cast
 * back in invoke.
 */
public final class ObrivioTopComposeLambda implements Function2 {
    public final int classId;
    public final boolean flag;
    /**
     * Holds a Uri for classIds 0 and 1, and the onValueChange Function1 for classId 2.
     */
    public final Object uriOrCallback;
    public final String text;
    /**
     * Holds a Point.ActionPoint for classIds 0 and 1, and KeyboardOptions for classId 2.
     */
    public final Object pointOrOptions;
    public final String label;
    public final String subLabel;
    /**
     * Holds a Function0 action for classIds 0 and 1, and KeyboardActions for classId 2.
     */
    public final Object actionOrKeyboardActions;
    /**
     * Holds a String for classId 0, a second Function0 for classId 1, and the Modifier for classId
     * 2.
     */
    public final Object extra;
    /**
     * For classIds 0 and 1 this seeds the changed mask; for classId 2 it is passed to
     * formTextField as an ordinary argument.
     */
    public final int number;

    public ObrivioTopComposeLambda(boolean flag, Uri uri, String text, String label, Point.ActionPoint point, String subLabel, String extraText, Function0 action, int number) {
        this.classId = 0;
        this.flag = flag;
        this.uriOrCallback = uri;
        this.text = text;
        this.label = label;
        this.pointOrOptions = point;
        this.subLabel = subLabel;
        this.extra = extraText;
        this.actionOrKeyboardActions = action;
        this.number = number;
    }

    /**
     * Uses the fields as the classId 0 overload does, except that extra receives a Function0
     * instead of a String; the point comes before the label in this parameter list.
     */
    public ObrivioTopComposeLambda(boolean flag, Uri uri, String text, Point.ActionPoint point, String label, String subLabel, Function0 action, Function0 secondAction, int number) {
        this.classId = 1;
        this.flag = flag;
        this.uriOrCallback = uri;
        this.text = text;
        this.pointOrOptions = point;
        this.label = label;
        this.subLabel = subLabel;
        this.actionOrKeyboardActions = action;
        this.extra = secondAction;
        this.number = number;
    }

    /**
     * Here extra carries the Modifier, so the default branch of invoke casts it back to Modifier;
     * flag and number are passed on as formTextField arguments.
     */
    public ObrivioTopComposeLambda(String text, Function1 onValueChange, Modifier modifier, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean flag, int number, String label, String subLabel, int changed) {
        this.classId = 2;
        this.text = text;
        this.uriOrCallback = onValueChange;
        this.extra = modifier;
        this.pointOrOptions = keyboardOptions;
        this.actionOrKeyboardActions = keyboardActions;
        this.flag = flag;
        this.number = number;
        this.label = label;
        this.subLabel = subLabel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit;
        int id = this.classId;
        // The second argument is only unboxed, so a null or non-Integer value throws before the
        // switch.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (id) {
            case 0:
                // number | 1 sets bit 1 before the value reaches updateChangedFlags: number 4
                // gives 5, and number 5 stays 5.
                int cardChanged = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                boolean cardFlag = this.flag;
                ObrivioItemCardKt.ObrivioItemCard(cardFlag, (Uri) this.uriOrCallback, this.text, this.label, (Point.ActionPoint) this.pointOrOptions, this.subLabel, (String) this.extra, (Function0) this.actionOrKeyboardActions, composer, cardChanged);
                unit = Unit.INSTANCE;
                break;
            case 1:
                int mrCardChanged = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                com.m3.app.android.feature.dorranex.top.MrCardKt.MrCard(this.flag, (Uri) this.uriOrCallback, this.text, (Point.ActionPoint) this.pointOrOptions, this.label, this.subLabel, (Function0) this.actionOrKeyboardActions, (Function0) this.extra, composer, mrCardChanged);
                unit = Unit.INSTANCE;
                break;
            default:
                // The default branch uses a fixed mask rather than number, since number is one of
                // formTextField's own arguments.
                int fieldChanged = RecomposeScopeImplKt.updateChangedFlags(199681);
                PremiumLpFormsKt.formTextField(this.text, (Function1) this.uriOrCallback, (Modifier) this.extra, (KeyboardOptions) this.pointOrOptions, (KeyboardActions) this.actionOrKeyboardActions, this.flag, this.number, this.label, this.subLabel, composer, fieldChanged);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
