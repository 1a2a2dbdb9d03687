/*
 * Compose content lambda with two variants, each set by its constructor. Variant 0 draws
 * QuizSectionComposablesKt.QuizItemCard from a label, a String, a flag, a Uri and two Function0
 * actions. Variant 1 draws TextFieldComposables.LabeledTextField from a label, a Function2, a
 * flag, a j_2 value and two ComposableLambdaImpl slots. The shared fields hold different types per
 * variant, and invoke casts them back by variant. Both branches pass the stored changedFlags OR'd
 * with 1 into a_2.D.
 */
package com.m3.app.android.feature.alrabex.section;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.textfield.TextFieldComposables;

import com.m3.app.android.designsystem.component.textfield.PulseTextFieldSize;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlraBexSectionTextFieldLambda implements Function2 {
    public final int variant;
    public final String label;
    public final boolean singleLine;
    public final Function trailingContent;
    /**
     * Holds a String in variant 0 and a Function2 in variant 1.
     */
    public final Object value;
    /**
     * Holds the Uri in variant 0 and the j_2 value in variant 1.
     */
    public final Object visualTransformation;
    public final Function supportingContent;
    /**
     * Kept so that invoke can OR it with 1 before a_2.D; for example, 4 becomes 5 and 0 becomes 1.
     */
    public final int changedFlags;

    public AlraBexSectionTextFieldLambda(String label, String value, boolean singleLine, Uri uri, Function0 onClick, Function0 onImpression, int changedFlags) {
        this.variant = 0;
        this.label = label;
        this.value = value;
        this.singleLine = singleLine;
        this.visualTransformation = uri;
        this.trailingContent = onClick;
        this.supportingContent = onImpression;
        this.changedFlags = changedFlags;
    }

    public final Object invoke(Object composerObject, Object changed) {
        // Fields are read into locals once. Each branch casts them to the types its own
        // constructor stored, so a wrong variant would throw ClassCastException.
        Object visualTransformation = this.visualTransformation;
        Object value = this.value;
        Function supportingContent = this.supportingContent;
        Function trailingContent = this.trailingContent;
        int changedFlags = this.changedFlags;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags = androidx.compose.runtime.a_2.D(changedFlags | 1);
                QuizSectionComposablesKt.QuizItemCard(this.label, (String) value, this.singleLine, (Uri) visualTransformation, (Function0) trailingContent, (Function0) supportingContent, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.a_2.D(changedFlags | 1);
                PulseTextFieldSize pulseTextFieldSize = PulseTextFieldSize.Medium;
                TextFieldComposables.LabeledTextField(this.label, (Function2) value, this.singleLine, (androidx.compose.foundation.interaction.j_2) visualTransformation, (ComposableLambdaImpl) trailingContent, (ComposableLambdaImpl) supportingContent, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    public AlraBexSectionTextFieldLambda(String label, Function2 value, boolean singleLine, androidx.compose.foundation.interaction.j_2 interactionSource, ComposableLambdaImpl trailingContent, ComposableLambdaImpl supportingContent, int changedFlags) {
        this.variant = 1;
        PulseTextFieldSize pulseTextFieldSize = PulseTextFieldSize.Medium;
        this.label = label;
        this.value = value;
        this.singleLine = singleLine;
        this.visualTransformation = interactionSource;
        this.trailingContent = trailingContent;
        this.supportingContent = supportingContent;
        this.changedFlags = changedFlags;
    }
}
