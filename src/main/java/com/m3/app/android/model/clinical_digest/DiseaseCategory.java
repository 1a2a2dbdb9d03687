/*
 * Immutable clinical-digest genre made of an id, a name and a selected flag, where the flag is
 * changed only by making a copy.
 */
package com.m3.app.android.model.clinical_digest;

import java.io.Serializable;

import lombok.Value;

/**
 * 臨床ダイジェストで使うジャンル 1 つ分。
 *
 */
@Value
public class DiseaseCategory implements Serializable {
    private static final long serialVersionUID = -2601892363619017983L;

    /**
     * ID。
     */
    int id;

    /**
     * 名前。
     */
    String name;

    /**
     * 選択或いは非選択を持つ。
     */
    boolean enabled;

    /**
     * 部分をコピーする。
     *
     * @param newEnabled 選択或いは非選択のどちらを持つ場合
     * @return 新しいインスタンス
     */
    public DiseaseCategory withEnabled( final boolean newEnabled) {
        // Returns this same instance when the flag is unchanged and builds a new object only when
        // it differs, keeping id and name.
        return enabled == newEnabled ? this : new DiseaseCategory( id, name, newEnabled);
    }
}
