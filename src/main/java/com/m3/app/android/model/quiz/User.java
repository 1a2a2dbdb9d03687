package com.m3.app.android.model.quiz;

import com.google.common.base.Optional;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * ユーザー情報
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class User implements Serializable {
    /**
     * ニックネーム
     */
    @Getter
    @NonNull
    private final Optional<String> nickname;
}
