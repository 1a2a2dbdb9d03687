/*
 * Serializable quiz answer choice with an id and display text.
 */
package com.m3.app.android.model.quiz;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

/**
 * クイズの回答
 */
@Value
@EqualsAndHashCode(of = "id")
public class AnswerOption implements Serializable {
    private static final long serialVersionUID = -5323430452075991267L;

    /**
     * Equality and hashing use only this id, ignoring text.
     */
    int id;
    @NonNull String text;
}
