/*
 * Immutable, serializable record of one library's license display data, made of five strings that
 * Lombok @NonNull checks at construction, throwing NullPointerException on null. withLibraryName
 * returns a copy with only the library name replaced.
 */
package com.m3.app.android.model.appinfo;

import java.io.Serializable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.With;

/**
 * ライセンス情報表示するアプリケーション情報ライブラリ部分を表すインスタンス。
 *
 */
@Value
@RequiredArgsConstructor
public class LicenseInfo implements Serializable {
    private static final long serialVersionUID = -1549941474982431361L;

    /**
     * ライブラリ名。
     */
    @NonNull
    @With
    String libraryName;

    /**
     * ライセンスの種類の表示名。
     */
    @NonNull
    String license;

    /**
     * ライセンス種類の URL。
     */
    @NonNull
    String licenseUrl;

    /**
     * 著作権者の名前。
     */
    @NonNull
    String copyrightHolder;

    /**
     * 著作権表示文。
     */
    @NonNull
    String copyrightStatement;
}
