/*
 * Serializable outcome of answering a question: the question, the correct option, the optional
 * selected option and an explanation. Equality compares only the correct and selected options, not
 * the question or explanation.
 */
package com.m3.app.android.model.quiz;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Iterator;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@EqualsAndHashCode(of = {"correctAnswerOption", "selectedAnswerOption"})
public class QuestionResult implements Serializable {
    private static final long serialVersionUID = 5852417059798512855L;
    @Wither @NonNull Question question;
    @NonNull AnswerOption correctAnswerOption;
    @NonNull Optional<AnswerOption> selectedAnswerOption;
    @NonNull String explanation;

    public boolean isCorrect() {
        // No selection counts as incorrect; otherwise options compare by id through AnswerOption
        // equality.
        final Iterator<AnswerOption> iterator = selectedAnswerOption.asSet().iterator();
        if (iterator.hasNext()) {
            return iterator.next().equals(correctAnswerOption);
        }
        return false;
    }
}
