/*
 * Maps an API series-type string to one of two enum constants by exact, case-sensitive match,
 * returning Guava's Optional.absent() for unknown values.
 */
package com.m3.app.android.model.lifestyle;

import com.google.common.base.Optional;

import java.util.Objects;

/**
 * ライフスタイルの連載タイプ
 * APIから返ってくるseries_typeをマッピング
 */
public enum LifestyleSeriesType {
    FEATURE("LifestyleFeature"),
    SERIES("LifestyleSeries");

    private String seriesType;

    LifestyleSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    /**
     * series_typeからライフスタイル連載タイプを取得する
     *
     * @param seriesType API内のseries_type
     * @return ライフスタイル連載タイプ
     */
    public static Optional<LifestyleSeriesType> fromSeriesType(String seriesType) {
        // A null argument throws NullPointerException here rather than giving absent;
        // "LifestyleFeature" gives FEATURE, while "lifestylefeature" gives absent.
        Objects.requireNonNull(seriesType);
        for (LifestyleSeriesType type : values()) {
            if (type.seriesType.equals(seriesType)) {
                return Optional.of(type);
            }
        }
        return Optional.absent();
    }
}
